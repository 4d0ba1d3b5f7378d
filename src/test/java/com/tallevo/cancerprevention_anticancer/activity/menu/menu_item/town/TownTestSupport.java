/*
 * Sets up the town tests: each test runs against a server fed from the town data file, with user
 * ME saved before it starts, and the chat client logged out before the server stops.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import com.hyphenate.chat.EMClient;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

/** The medical helpers, with the backend stand-in on the town data file and the user "me1" logged in. */
public abstract class TownTestSupport extends MedicalTestSupport {
    protected static final String ME = "me1";

    @Override
    protected String dataFile() {
        return "/town/town.json";
    }

    @Override
    @org.junit.Before
    public void startServer() throws Exception {
        // The parent setup runs first, then the user is saved through app.
        super.startServer();
        new UserDataManager(app).saveUser(ME, "小张", null, "小张", "1");
    }

    @Override
    @org.junit.After
    public void stopServer() {
        // Logout happens before the parent teardown, while the server is still running.
        EMClient.getInstance().logout(false);
        super.stopServer();
    }
}
