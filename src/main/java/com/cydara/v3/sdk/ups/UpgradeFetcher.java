/*
 * Mapping step that ignores its input and runs one blocking upgrade lookup, using the fixed usn
 * v3android and the device values in ParameterManager's static fields.
 */
package com.cydara.v3.sdk.ups;

import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Func1;

/*
 ** 抓取一次UPS的数据
 */

final class UpgradeFetcher implements Func1<Object, UpgradeBean> {

    @Override
    public UpgradeBean call(Object o) {
        return UpgradeDataUtil.fetchUpgrade("v3android", ParameterManager.terminalId,
                ParameterManager.macAddress, ParameterManager.sdkVersion,
                ParameterManager.hardwareVersion, ParameterManager.appVersion);
    }
}
