/*
 * Points the shared medical test helpers at the doctors data file and adds a helper that stores
 * user u1 as logged in, so requests carry a key the data file answers.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

/** The medical helpers, with the backend stand-in on the doctors' data file. */
public abstract class DoctorsTestSupport extends MedicalTestSupport {

    @Override
    protected String dataFile() {
        return "/doctors/doctors.json";
    }

    /** The user "u1", stored as logged in; the data file answers the calls that carry its key. */
    protected void logInAsU1() {
        new UserDataManager(app).saveUser("u1", "user", null, "user", "0");
    }

}
