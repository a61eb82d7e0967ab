/*
 * The NIM stand-in's "cloud": the data the real IM servers would hold and the service objects that
 * NIMClient.getService hands out. Its data lives in the tables of the backend stand-in that runs
 * (backend.BackendServer.running(); see backend.ImApi for the tables): the IM accounts are the
 * backend's Users, the friends its Friends, and the IM's own data (teams, blacklist, messages,
 * files uploaded by NosService) is kept there too, so it is fresh at each start of the stand-in.
 * With no backend running, or no one logged in, the IM side is empty and its requests fail.
 * deliverCustomNotification pushes a custom notification to the observers of this client (the
 * tests use it; no server path of the backend stand-in sends one).
 */
package com.netease.nimlib.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserve;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

public class NimCloud {

    /** Work on the backend's tables as the logged-in account (its UserName). */
    interface Work<R> {
        R run(BackendServer server, String account);
    }

    private static final List<Observer<CustomNotification>> customNotificationObservers = new ArrayList<>();
    private static final List<Observer<List<Team>>> teamUpdateObservers = new ArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(MsgServiceObserve.class, new MsgServiceObserve() {
            @Override
            public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
                observe(customNotificationObservers, observer, register);
            }
        });
        services.put(TeamServiceObserve.class, new TeamServiceObserve() {
            @Override
            public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
                observe(teamUpdateObservers, observer, register);
            }
        });
        services.put(MixPushService.class, new MixPushService() {
            @Override
            public boolean isFCMIntent(Intent intent) {
                return false;
            }

            @Override
            public String parseFCMPayload(Intent intent) {
                return null;
            }
        });
        services.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(LoginInfo info) {
                NIMClient.login(info);
                return CloudFuture.success(info);
            }
        });
        services.put(MsgService.class, new CloudMsgService());
        services.put(TeamService.class, new CloudTeamService());
        services.put(UserService.class, new CloudUserService());
        services.put(FriendService.class, new CloudFriendService());
        services.put(NosService.class, new CloudNosService());
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /** A client that starts again has none of its observers left. */
    static void startClient() {
        customNotificationObservers.clear();
        teamUpdateObservers.clear();
    }

    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> service) {
        Object implementation = services.get(service);
        if (implementation == null) {
            throw new IllegalArgumentException("no stand-in for " + service.getName());
        }
        return (T) implementation;
    }

    /** Delivers the notification to this client when it is addressed to the logged-in account. */
    public static void deliverCustomNotification(CustomNotification notification) {
        if (notification.getSessionId() == null
                || !notification.getSessionId().equalsIgnoreCase(NIMClient.getCurrentAccount())) {
            return;
        }
        if (notification.getTime() == 0) {
            notification.setTime(System.currentTimeMillis());
        }
        for (Observer<CustomNotification> observer : new ArrayList<>(customNotificationObservers)) {
            observer.onEvent(notification);
        }
    }

    // ---- for the services

    /**
     * Runs a read on the data, under the backend's lock; answers empty when no backend runs or the
     * logged-in account is none of its users.
     */
    static <R> R query(R empty, Work<R> work) {
        BackendServer server = BackendServer.running();
        if (server == null) {
            return empty;
        }
        synchronized (server) {
            String account = loggedIn(server);
            return account == null ? empty : work.run(server, account);
        }
    }

    /**
     * Runs a request now; its answer goes to the future's callback. The work throws
     * CloudFuture.Failure to refuse it.
     */
    static <R> CloudFuture<R> request(Work<R> work) {
        BackendServer server = BackendServer.running();
        if (server == null) {
            return CloudFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        synchronized (server) {
            String account = loggedIn(server);
            if (account == null) {
                return CloudFuture.failed(ResponseCode.RES_ETIMEOUT);
            }
            try {
                return CloudFuture.success(work.run(server, account));
            } catch (CloudFuture.Failure failure) {
                return CloudFuture.failed(failure.code);
            }
        }
    }

    /** The UserName of the logged-in account, or null. */
    private static String loggedIn(BackendServer server) {
        JSONObject user = user(server, NIMClient.getCurrentAccount());
        return user == null ? null : user.getString("UserName");
    }

    /** The user row of the account, or null. */
    static JSONObject user(BackendServer server, String account) {
        return account == null ? null : server.users().find("UserName", account);
    }

    static NimUserInfo userInfo(JSONObject user) {
        return new NimUserInfo(user.getString("UserName"), user.getString("ContactName"), user.getString("HeadPortraitUrl"));
    }

    /** Tells this client's observers, later on the main thread, that the team changed. */
    static void teamUpdated(final Team team) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Team> teams = new ArrayList<>();
                teams.add(team);
                for (Observer<List<Team>> observer : new ArrayList<>(teamUpdateObservers)) {
                    observer.onEvent(teams);
                }
            }
        });
    }
}
