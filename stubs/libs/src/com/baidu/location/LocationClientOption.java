/*
 * Stand-in for the Baidu location SDK (not served by any registry): what a LocationClient is
 * asked to locate with. There is no fix to make here, so the options are only kept.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
