/*
 * Registers as a notification listener, but both its posted and removed callbacks are empty.
 */
package com.solmevik.syriDorKey.business.service;

import android.annotation.TargetApi;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * TargetApi only silences lint for API 19 calls and adds no runtime check.
 */
@TargetApi(19)
public class NotificationCollectorService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


}
