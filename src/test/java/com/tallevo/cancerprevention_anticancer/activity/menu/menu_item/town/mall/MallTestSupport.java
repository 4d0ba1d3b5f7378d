package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The screen helpers of the medical tests, with the backend stand-in serving the mall data file. */
public abstract class MallTestSupport extends MedicalTestSupport {

    @Before
    @Override
    public void startServer() throws Exception {
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/mall/mall.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
    }
}
