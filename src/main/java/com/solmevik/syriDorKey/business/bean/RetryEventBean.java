package com.solmevik.syriDorKey.business.bean;

/**
 * Asks for the acknowledge of a pending key to be sent again.
 */
public class RetryEventBean {
    /**
     * The key whose acknowledge is sent again, held as given.
     */
    private UserBean userBean;

    public RetryEventBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
