package com.telrevan.xenderfiletransfer.sender.clean_export;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.telrevan.xenderfiletransfer.sender.R;

import java.util.List;

/**
 * Reacts to this app's own clear-cache toast by clicking "Storage" and then a "Clear Cache" button
 * in the event's source window.
 */
public class Globel_acess extends AccessibilityService {

    /**
     * All four conditions must hold: a notification state event, from this package, with a Toast
     * class name, and text equal to clear_cache_m after trimming.
     */
    public final boolean isClearCacheToast(AccessibilityEvent event) {


        System.out.println("GlobalAccessService.checkIfSingleClearCache1 " + (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED));
        System.out.println("GlobalAccessService.checkIfSingleClearCache2 " + event.getPackageName().equals(getPackageName()));
        // Trimming matters because getEventText adds a newline after every text part.
        System.out.println("GlobalAccessService.checkIfSingleClearCache3 " + getEventText(event).length() +" "+ getString(R.string.clear_cache_m).length() +" "+ getEventText(event).trim().equals(getString(R.string.clear_cache_m).trim()));

        return event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED &&
                event.getPackageName().equals(getPackageName()) &&
                event.getClassName().toString().contains("Toast") &&
                getEventText(event).trim().equals(getString(R.string.clear_cache_m).trim());

    }

    /**
     * Joins each text part with a trailing newline, so ["A","B"] gives "A\nB\n" and no parts give
     * "".
     */
    public final String getEventText(AccessibilityEvent event) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence s : event.getText()) {
            sb.append(s).append("\n");
        }
        return sb.toString();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // Built only as a description of the event. Event types not listed map to "default".
        @SuppressLint("DefaultLocale") final String eventDescription = String.format(
                "onAccessibilityEvent: [type] %s [class] %s [package] %s [time] %s [fullscreen] %s [text] %s", (
                        event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                                ? "TYPE_NOTIFICATION_STATE_CHANGED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED ?
                                "TYPE_VIEW_CLICKED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED ?
                                "TYPE_VIEW_LONG_CLICKED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED ?
                                "TYPE_VIEW_SELECTED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED ?
                                "TYPE_VIEW_FOCUSED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED ?

                                "TYPE_VIEW_TEXT_CHANGED" : event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ?
                                "TYPE_WINDOW_STATE_CHANGED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER ?
                                "TYPE_VIEW_HOVER_ENTER" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT ?
                                "TYPE_VIEW_HOVER_EXIT" : event.getEventType() == AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START ?
                                "TYPE_TOUCH_EXPLORATION_GESTURE_START" : event.getEventType() == AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END ?
                                "TYPE_TOUCH_EXPLORATION_GESTURE_END" : event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED ?
                                "TYPE_WINDOW_CONTENT_CHANGED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED ?
                                "TYPE_VIEW_SCROLLED" : event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED ?
                                "TYPE_VIEW_TEXT_SELECTION_CHANGED"
                                : "default"), event.getClassName(), event.getPackageName(), event.getEventTime(),
                Boolean.toString(event.isFullScreen()), getEventText(event));

        try {
            if (isClearCacheToast(event)) {
                System.out.println("GlobalAccessService.onAccessibilityEvent1 " );
                AccessibilityNodeInfo nodeInfo = event.getSource();
                System.out.println("GlobalAccessService.onAccessibilityEvent2 " );
                // Matching is by these fixed label texts, so a window that shows other labels
                // yields no nodes.
                final List<AccessibilityNodeInfo> applist = nodeInfo.findAccessibilityNodeInfosByText("Storage");
                for (final AccessibilityNodeInfo i : applist) {
                    // Only the first match is clicked.
                    i.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    break;
                }
                System.out.println("GlobalAccessService.onAccessibilityEvent3 " );

                List<AccessibilityNodeInfo> list = nodeInfo.findAccessibilityNodeInfosByText("Clear Cache");
                for (AccessibilityNodeInfo node : list) {
                    // Only a Button node is clicked, which skips plain labels carrying the same
                    // words.
                    if (node.getClassName().equals(Button.class.getName())) {
                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        break;
                    }
                }
                System.out.println("GlobalAccessService.onAccessibilityEvent4 " );
                return;
            }
        } catch (Exception e) {
            // Any exception, such as a null source node, is logged and the event is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        System.out.println("GlobalAccessService.onServiceConnected" );

        // Broadcast sent each time the service connects.
        Intent intent = new Intent("com.quantum.settings.junk_clean.action");
        sendBroadcast(intent);
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only notification state changes are delivered, which is the event type toasts arrive as
        // and the one isClearCacheToast requires.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        // Events of the same type are delivered at most once per 100 ms.
        info.notificationTimeout = 100;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        setServiceInfo(info);
    }

    @Override
    public void onInterrupt() {
    }


}
