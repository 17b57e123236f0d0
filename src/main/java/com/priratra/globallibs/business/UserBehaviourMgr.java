/*
 * Reports user actions to MainService, lazily creating one shared instance on the first
 * getInstance call.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.constant.UserBehaviour;

public class UserBehaviourMgr {
    private static UserBehaviourMgr _instance;

    public static UserBehaviourMgr getInstance() {
        if (_instance == null) {
            _instance = new UserBehaviourMgr();
        }
        return _instance;
    }

    /**
     * Sends DOC_SHARE with the given document type as the action's argument.
     */
    public void fileShare(int docType) {
        MainService.getInstance().userAction(UserBehaviour.DOC_SHARE, docType);
    }

}
