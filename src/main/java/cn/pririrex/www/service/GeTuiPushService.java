package cn.pririrex.www.service;

import com.igexin.sdk.PushService;

/**
 * The push SDK's connection service, run under the app's own name.
 */
public class GeTuiPushService extends PushService {
}
