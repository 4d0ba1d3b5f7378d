package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import com.hyphenate.chat.EMClient;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** The medical helpers, with the backend stand-in on the town data file and the user "me1" logged in. */
public abstract class TownTestSupport extends MedicalTestSupport {
    protected static final String ME = "me1";

    @Override
    @org.junit.Before
    public void startServer() throws Exception {
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/town/town.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
        new UserDataManager(app).saveUser(ME, "小张", null, "小张", "1");
    }

    @Override
    @org.junit.After
    public void stopServer() {
        EMClient.getInstance().logout(false);
        super.stopServer();
    }
}
