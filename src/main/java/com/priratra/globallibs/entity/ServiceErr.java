/*
 * Error value with an integer code and an optional message. COMMON carries the generic ERR code,
 * and getErrCode maps a code back to its ServiceCode constant.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.service.ServiceCode;

public class ServiceErr {
    public static final ServiceErr COMMON = new ServiceErr(ServiceCode.ERR.getCode());

    public int code;
    public String msg;

    public ServiceErr(int code) {
        this.code = code;
    }

    public ServiceErr(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * A ServiceErr or an Integer code maps to its ServiceCode; anything else, or an unknown code,
     * gives null.
     */
    public static ServiceCode getErrCode(Object err) {
        int code;
        if (err instanceof ServiceErr) {
            code = ((ServiceErr) err).code;
        } else if (err instanceof Integer) {
            code = (Integer) err;
        } else {
            return null;
        }
        // Linear scan over the enum. The first constant with a matching code wins, so a duplicated
        // code resolves to the earlier constant.
        for (ServiceCode serviceCode : ServiceCode.values()) {
            if (serviceCode.getCode() == code) return serviceCode;
        }
        return null;
    }

    @Override
    public String toString() {
        // msg prints as null when it was never set.
        return "ServiceErr{code=" + code + ", msg=" + msg + "}";
    }
}
