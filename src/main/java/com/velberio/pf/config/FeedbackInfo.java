package com.velberio.pf.config;

/**
 * Where the drawer's Feedback item sends its e-mail.
 */
public final class FeedbackInfo {
    /**
     * Every feedback mail the drawer sends uses these two values as they stand.
     */
    public static final String EMAIL = "feedback@velberio.example";
    public static final String SUBJECT = "Parking and rescue finder feedback";
}
