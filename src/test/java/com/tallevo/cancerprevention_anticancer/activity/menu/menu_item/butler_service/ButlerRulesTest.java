/*
 * Checks three butler-service rules: ButlerHomeBuyFragment's static text and visibility helpers
 * get hand-built ButlerVipStateBean values, and a CroppingTrapezoid is dragged and its flat point
 * array read back. The green-channel form is given three applications while a BackendServer,
 * loaded from a JSON resource, answers its requests. The two private builders fix every field
 * except the ones each case varies, so a failure points at the field under test.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.SubmitGreenChannelBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.opencv.scanner.view.CroppingTrapezoid;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/**
 * The rules the butler jobs rest on: the membership state shown, the scanner's crop outline, and
 * the green-channel form's check before it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerRulesTest {

    /** The member page tells the days left, the last day, or that the service has run out. */
    @Test
    public void membershipStateText() {
        assertEquals("距服务截止还有 5天", ButlerHomeBuyFragment.getVipStateText(state("enabled", 5)));
        // Zero days on a state spelled "Enabled" still reads as the last day, so the state word is
        // matched without regard to case.
        assertEquals("距服务截止不足24小时", ButlerHomeBuyFragment.getVipStateText(state("Enabled", 0)));
        // A negative day count reads as expired even while the state is enabled, and an expired
        // state reads so even with five days left.
        assertEquals("您的服务已到期，请续费后使用。", ButlerHomeBuyFragment.getVipStateText(state("enabled", -1)));
        assertEquals("您的服务已到期，请续费后使用。", ButlerHomeBuyFragment.getVipStateText(state("expired", 5)));
        // Visibility depends on both fields: enabled with -1 days hides the bar, while expired
        // with -1 days and enabled with 3 days both show it.
        assertEquals(View.GONE, ButlerHomeBuyFragment.getVipBarVisibility(state("enabled", -1)));
        assertEquals(View.VISIBLE, ButlerHomeBuyFragment.getVipBarVisibility(state("expired", -1)));
        assertEquals(View.VISIBLE, ButlerHomeBuyFragment.getVipBarVisibility(state("enabled", 3)));
    }

    /** A dragged corner stays in the photo and at least 50 pixels from the opposite side. */
    @Test
    public void cropCornersStayInThePhotoAndApart() {
        // Corners are given as (100,100), (100,300), (300,300), (300,100) inside a 400 by 400
        // photo rect.
        CroppingTrapezoid crop = new CroppingTrapezoid(new ArrayList<>(Arrays.asList(
                new Point(100, 100), new Point(100, 300), new Point(300, 300), new Point(300, 100))),
                new Rect(0, 0, 400, 400));
        // Handle 10 dragged by -500 on both axes would land at (-400,-400) and is clamped to
        // (0,0). The points come back as (0,0), (300,100), (300,300), (100,300), not in the order
        // given.
        crop.moveHandle(10, -500, -500);
        assertArrayEquals(new float[] {0, 0, 300, 100, 300, 300, 100, 300}, crop.getPoints(), 0f);
        // Handle 4 dragged 280 left would put the x=300 corners at 20; they stop at 150, which is
        // 50 past the bottom-left corner's x of 100.
        crop.moveHandle(4, -280, 0);
        assertEquals(150f, crop.getPoints()[2], 0f);
        assertEquals(150f, crop.getPoints()[4], 0f);
    }

    /** The green-channel form sends nothing with the hospital picker left empty or a number that is no phone number. */
    @Test
    public void incompleteGreenChannelApplicationIsNotSent() throws Exception {
        BackendServer server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/butler/butler.json"), StandardCharsets.UTF_8));
        // The server's URL goes into AppConfig.BASE_URL before the form opens, so the form's
        // requests reach it.
        AppConfig.BASE_URL = server.start(0);
        try {
            KawsSubmitGreenChannelActivity form = ButlerJobsTest.open(KawsSubmitGreenChannelActivity.class, new Intent());
            // The first two applications lack a hospital or have a seven-digit number; only the
            // third, with a landline-style number and hospital h2, is expected to be sent.
            form.submitIfValid(application("13800138000", null));
            form.submitIfValid(application("1380013", "h1"));
            form.submitIfValid(application("010-12345678", "h2"));
            ButlerJobsTest.next(KawsSubmitSuccessActivity.class);
            // Reading back what the server stored shows that the refused applications were never
            // sent, not merely left unshown.
            JsonArray stored = JsonParser.parseReader(new InputStreamReader(
                    new URL(server.url() + "/vip/green_channel_applications").openStream(), StandardCharsets.UTF_8)).getAsJsonArray();
            assertEquals(1, stored.size());
            assertEquals("h2", stored.get(0).getAsJsonObject().get("green_channel_hospital_id").getAsString());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }

    private static SubmitGreenChannelBean application(String phone, String hospitalId) {
        SubmitGreenChannelBean bean = new SubmitGreenChannelBean();
        bean.setUserkey("m1");
        bean.setPhoneUserName("小李");
        bean.setPhoneNumber(phone);
        bean.setPatientName("李父");
        bean.setSex("男");
        bean.setBirthDate("1960-05-01");
        bean.setDiseasedStateId("2");
        bean.setStageTagId("6003");
        bean.setGreenChannelHospitalId(hospitalId);
        return bean;
    }

    /**
     * Sets only the two fields the state helpers read.
     */
    private static ButlerVipStateBean state(String vipState, int dueDays) {
        ButlerVipStateBean bean = new ButlerVipStateBean();
        bean.setVipState(vipState);
        bean.setDueDays(dueDays);
        return bean;
    }
}
