package com.pelreto.infiny.utils

/**
 * Marks the activity that opens the URL a remote notification carries (extra "url", or the
 * application's pendingUrlNotification).
 */
interface RemoteNotifications
