/*
 * Points the inherited medical test helpers at the mall data file.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.MedicalTestSupport;

/** The screen helpers of the medical tests, with the backend stand-in serving the mall data file. */
public abstract class MallTestSupport extends MedicalTestSupport {

    /**
     * The returned path names a test resource that holds the mall's backend data.
     */
    @Override
    protected String dataFile() {
        return "/mall/mall.json";
    }
}
