package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.opencv.scanner.view.CroppingTrapezoid;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the butler jobs rest on: the membership state shown, and the scanner's crop outline. */
@RunWith(RobolectricTestRunner.class)
public class ButlerRulesTest {

    /** The member page tells the days left, the last day, or that the service has run out. */
    @Test
    public void membershipStateText() {
        assertEquals("距服务截止还有 5天", ButlerHomeBuyFragment.getVipStateText(state("enabled", 5)));
        assertEquals("距服务截止不足24小时", ButlerHomeBuyFragment.getVipStateText(state("Enabled", 0)));
        assertEquals("您的服务已到期，请续费后使用。", ButlerHomeBuyFragment.getVipStateText(state("enabled", -1)));
        assertEquals("您的服务已到期，请续费后使用。", ButlerHomeBuyFragment.getVipStateText(state("expired", 5)));
        assertEquals(View.GONE, ButlerHomeBuyFragment.getVipBarVisibility(state("enabled", -1)));
        assertEquals(View.VISIBLE, ButlerHomeBuyFragment.getVipBarVisibility(state("expired", -1)));
        assertEquals(View.VISIBLE, ButlerHomeBuyFragment.getVipBarVisibility(state("enabled", 3)));
    }

    /** A dragged corner stays in the photo and at least 50 pixels from the opposite side. */
    @Test
    public void cropCornersStayInThePhotoAndApart() {
        CroppingTrapezoid crop = new CroppingTrapezoid(new ArrayList<>(Arrays.asList(
                new Point(100, 100), new Point(100, 300), new Point(300, 300), new Point(300, 100))),
                new Rect(0, 0, 400, 400));
        crop.moveHandle(10, -500, -500);
        assertArrayEquals(new float[] {0, 0, 300, 100, 300, 300, 100, 300}, crop.getPoints(), 0f);
        crop.moveHandle(4, -280, 0);
        assertEquals(150f, crop.getPoints()[2], 0f);
        assertEquals(150f, crop.getPoints()[4], 0f);
    }

    private static ButlerVipStateBean state(String vipState, int dueDays) {
        ButlerVipStateBean bean = new ButlerVipStateBean();
        bean.setVipState(vipState);
        bean.setDueDays(dueDays);
        return bean;
    }
}
