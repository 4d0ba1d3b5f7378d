package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** The medical helpers, with the backend stand-in on the doctors' data file. */
public abstract class DoctorsTestSupport extends MedicalTestSupport {

    @Override
    @org.junit.Before
    public void startServer() throws Exception {
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/doctors/doctors.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
    }

    /** The user "u1", stored as logged in; the data file answers the calls that carry its key. */
    protected void logInAsU1() {
        new UserDataManager(app).saveUser("u1", "user", null, "user", "0");
    }

}
