// Stand-in for the KProgressHUD library (com.kaopiz.kprogresshud), written from this app's callers.
package com.kaopiz.kprogresshud;

/**
 * The app names this type only as the return type of IProgressDialogControl, which nothing in the
 * app implements or calls, so the stand-in has no members.
 */
public class KProgressHUD {
}
