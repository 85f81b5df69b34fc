/*
 * Loads social-login agents by class name, keeps those that finish initialising, and routes login,
 * share, invite, user-info and permission requests to them by integer type. init() reads class
 * names from XML strings fetched through ConfigStore and ResourceLoader, instantiates each
 * SocialAgent, and adds it to the agents list only when the agent's init callback runs. It also
 * reads a default agent type from an XML asset. Most request methods look the agent up inside a
 * Runnable posted through HandlerUtils, copy each ResultPayload into a HashMap and pass it to
 * SocialBridge. Activity lifecycle calls go to every registered agent, and a separately stored
 * appid is delivered to listeners that are waiting for it.
 */
package com.gardania.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torletor.agent.SocialAgent;
import com.torletor.bridge.SocialBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.ResourceLoader;
import app.sdk.core.core.store.ConfigStore;
import app.sdk.init.AppHolder;
import app.hooks.TextListener;
import app.hooks.ResultCallback;
import app.hooks.ResultPayload;

public class SocialAgentManager {

    /**
     * Agents whose init callback has fired, in the order they finished; getAgent returns the first
     * one whose type matches, so with duplicate types the earliest wins.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();

    /**
     * Static, so it is shared by every instance; loadAgentClassNames clears it before each fill.
     */
    private static final List<String> agentClassNames = new ArrayList<String>();

    /**
     * Created lazily by getInstance on first use.
     */
    private static SocialAgentManager instance = null;
    /**
     * Listeners waiting for the appid; null until the first registerWxConfigCallback call. A
     * copy-on-write list lets notifyWxConfigCallbacks remove entries while it iterates.
     */
    private CopyOnWriteArrayList<TextListener> wxConfigCallbacks;

    /**
     * Volatile so a value set on one thread is seen by the listener checks on another.
     */
    private volatile String wxAppid;

    private boolean inited = false;

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }

        return instance;
    }


    /**
     * Delivers the current appid to each queued listener once and then drops it. Delivery does not
     * check the value, so setting an empty or null appid still empties the queue.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                return;
            }

            // The loop runs over a snapshot of the copy-on-write list, so removing the current
            // listener here does not disturb the iteration.
            for (TextListener log : wxConfigCallbacks) {
                log.onText(wxAppid);
                wxConfigCallbacks.remove(log);
            }
        }
    }

    /**
     * Returns the live list, not a copy; the init callback in loadAgent adds agents through it.
     */
    public static List getAgents(SocialAgentManager socialAgentManager) {
        return socialAgentManager.agents;
    }

    // Collects the agent class names listed in the configured resources.
    private void loadAgentClassNames(Context context) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 68));
        if (context == null) {
            return;
        }
        // Names from an earlier call are discarded, so the list reflects only the current
        // resources.
        agentClassNames.clear();

        try {
            String readValue = ConfigStore.getShared().readValue(HexDecryptUtils.decrypt(new byte[]{}, 229));
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 252) + readValue);
            // Each returned string is parsed as a separate XML document below; a null or empty
            // result leaves the name list empty.
            List<String> loadContents = ResourceLoader.loadContents(context, readValue);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 5) + loadContents);
            if (loadContents == null || loadContents.size() == 0) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 159));
                return;
            }

            for (String content : loadContents) {
                Element element;
                NodeList nodeList;

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset, so the XML is read back in that
                // encoding.
                Document doc = db.parse(new ByteArrayInputStream(content.getBytes()));
                element = doc.getDocumentElement();
                if (element == null) {
                    continue;
                }
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 3));

                // Only the first matching element in each document is used; any later matches are
                // ignored.
                nodeList = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 106));
                element = (Element) nodeList.item(0);
                if (element == null) {
                    continue;
                }
                agentClassNames.add(element.getTextContent());
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 143) + element.getTextContent());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 211));
            throw t;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 131));

    }

    /**
     * Instantiates one agent by name and registers it once its own init reports completion. Every
     * Exception, including a missing class or a missing public no-argument constructor, is
     * swallowed, so that name is skipped.
     */
    private void loadAgent(String className) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 182) + className);
        if (className == null) {
            return;
        }
        Class<?> cls = getClass();
        Class<?> myObjectClass = SocialAgent.class;
        // Uses the manager's own class loader, so agent classes must be visible to it.
        ClassLoader classLoader = cls.getClassLoader();
        try {
            Class<?> loadClass = classLoader.loadClass(className);
            // Classes that are not SocialAgent subtypes are skipped without logging.
            if (!myObjectClass.isAssignableFrom(loadClass)) {
                return;
            }
            SocialAgent agent = (SocialAgent) loadClass.newInstance();
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 140));

            // The agent is added only inside this callback, so getAgent and the lifecycle methods
            // cannot see it until the agent calls run(). An agent that never calls it is never
            // registered.
            agent.init(AppHolder.getInstance().getContext(), new Runnable() {

                public void run() {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 95) + className);
                    SocialAgentManager.getAgents(SocialAgentManager.this).add(agent);
                }
            });


        } catch (Exception e) {}
    }

    /**
     * Runs at most once per instance. The flag is set before loading, so a failed load is not
     * retried. Because the lock is reentrant, a nested call from the same thread returns at once.
     */
    public void init() {
        synchronized (this) {
            if (inited) {
                return;
            }
            inited = true;

            loadAgentClassNames(AppHolder.getInstance().getContext());
            // Agents load in the order their names were read, which is also their registration
            // order if their init callbacks fire synchronously.
            for (String className : agentClassNames) {
                loadAgent(className);
            }

            // The asset configuration may override the default agent type.
            defaultAgentType = 1;
            // The first matching element's text is compared case-insensitively with four strings,
            // which map to types 1 to 4. For example, text equal to the third string sets 3.
            // Unmatched text, a missing element or any exception leaves the value at 1.
            try {
                InputStream fd = AppHolder.getInstance().getContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 255));

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(fd);
                Element element = doc.getDocumentElement();
                if (element != null) {
                    NodeList nodeList = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 202));
                    element = (Element) nodeList.item(0);
                    if (element != null) {
                        String readLine = element.getTextContent();
                        if (readLine.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                            defaultAgentType = 1;
                        } else if (readLine.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                            defaultAgentType = 2;
                        } else if (readLine.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                            defaultAgentType = 3;
                        } else if (readLine.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                            defaultAgentType = 4;
                        }
                    }
                }

            } catch (Exception e2) {}
        }
    }

    /**
     * With num 0 the agent's single-argument updateUserInfo is used; any other num is passed on to
     * the two-argument overload. Both results go to the same SocialBridge method.
     */
    public void updateUserInfo(final int type, final int num) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                // The agent is looked up when the posted Runnable runs rather than at call time;
                // no agent of that type means nothing happens and no result is sent.
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    if (num == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            public void onResult(ResultPayload resultPayload) {
                                HashMap<String, String> result = new HashMap<String, String>();
                                resultPayload.writeTo(result);
                                SocialBridge.NDWyqpRSMkKPKWlMkh(type, result);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResultCallback() {
                            public void onResult(ResultPayload resultPayload) {
                                HashMap<String, String> result = new HashMap<String, String>();
                                resultPayload.writeTo(result);
                                SocialBridge.NDWyqpRSMkKPKWlMkh(type, result);
                            }
                        }, num);
                    }
                }
            }
        });
    }

    /**
     * Login with an extra int argument; the payload is copied into a map and forwarded with the
     * type.
     */
    public void login(final int type, final int num) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(num, new ResultCallback() {
                        public void onResult(ResultPayload resultPayload) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            resultPayload.writeTo(result);
                            SocialBridge.OIuCAK(type, result);
                        }
                    });
                }
            }
        });
    }

    public void login(final int type) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        public void onResult(ResultPayload resultPayload) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            resultPayload.writeTo(result);
                            SocialBridge.OIuCAK(type, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the other login overloads, the caller's callback receives null when no agent is
     * registered, so it must handle a null payload.
     */
    public void login(final int type, final ResultCallback resultCallback) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    public void logout(final int type) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * The type entry is parsed as a decimal int, so a non-numeric value throws
     * NumberFormatException inside the posted Runnable. The invite result is ignored.
     */
    public void invite(final HashMap<String, String> hashMap) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                if (hashMap == null || hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 177)) == null) {
                    return;
                }
                int type = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 225)));
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.invite(hashMap, new ResultCallback() {
                        public void onResult(ResultPayload resultPayload) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns false when the map or its type entry
     * is missing or no agent matches.
     */
    public Boolean inviteEnable(HashMap<String, String> hashMap) {
        if (hashMap == null || hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 62)) == null) {
            return Boolean.valueOf(false);
        }
        int type = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 84)));
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.inviteEnable();
        }
        return Boolean.valueOf(false);
    }

    public void share(final HashMap<String, String> hashMap) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                if (hashMap == null || hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 129)) == null) {
                    return;
                }
                int type = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 136)));
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.share(hashMap, new ResultCallback() {
                        public void onResult(ResultPayload resultPayload) {
                            // A null payload is dropped, so SocialBridge only receives share
                            // results that carry data.
                            if (resultPayload != null) {
                                HashMap<String, String> result = new HashMap<String, String>();
                                resultPayload.writeTo(result);
                                SocialBridge.TNQFsR(type, result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * As with the callback login, the callback receives null when no agent matches the type.
     */
    public void updateUserInfo(final int type, final ResultCallback resultCallback) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * If an appid is already known, the listener is called at once and not stored; otherwise it
     * waits for setWxAppid. A null listener still causes the list to be created.
     */
    public void registerWxConfigCallback(TextListener log) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<TextListener>();
        }
        if (log == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            log.onText(wxAppid);
        } else {
            wxConfigCallbacks.add(log);
        }
    }

    /**
     * The value is stored before notifying, so every queued listener receives this new appid.
     */
    public void setWxAppid(String appId) {
        wxAppid = appId;
        notifyWxConfigCallbacks();
    }

    public void openWxCustomer(final String corpId, final String externalId, final ResultCallback resultCallback) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                // Always uses the agent of type 1, whatever type the caller works with elsewhere.
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, externalId, resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Acts only for type 3; any other type does nothing.
     */
    public void launchPage(int type, String appPath, String fallbackPath) {
        if (type == 3) {
            // Prefer the installed app; fall back to the second target otherwise (a new task: the context is the application).
            try {
                // getPackageInfo throws when the package is absent. Any exception from it or from
                // the first startActivity leads to the fallback launch, and exceptions from the
                // fallback are not caught.
                AppHolder.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 71), 0);
                AppHolder.getInstance().getContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 253), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 8) + appPath)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception unused) {
            }
            AppHolder.getInstance().getContext().startActivity(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 118), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 2) + fallbackPath)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Called synchronously rather than posted, so the agent call runs on the caller's thread.
     */
    public void launchMiniProgram(int type, String userName, String path) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }
    }

    /**
     * Calls init first so that agents load before the first lifecycle event; only agents whose
     * init callback has already fired receive onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * Does not call init, so nothing is forwarded before activityOnCreate or init has registered
     * agents; the same holds for the lifecycle methods below.
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * The three status checks below return false when no agent is registered for the type.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }


    public boolean isInited(int type) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }


    public boolean isLogined(int type) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Copies the payload into a new HashMap; null when no agent matches or the agent returns no
     * payload.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            ResultPayload resultPayload = agent.getUserInfo();
            if (resultPayload != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                resultPayload.writeTo(result);
                return result;
            }
        }
        return null;

    }

    /**
     * Same as getUserInfo, but for the agent's last login result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            ResultPayload resultPayload = agent.getLoginResult();
            if (resultPayload != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                resultPayload.writeTo(result);
                return result;
            }
        }
        return null;
    }

    public void setUserInfo(int type, HashMap<String, String> hashMap) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(hashMap);
        }
    }

    /**
     * Runs on the caller's thread. The result is forwarded with socialType and is passed to
     * writeTo without a null check.
     */
    public void askPeopleForSomething(int requestCode, String[] perms, String title, String message, int socialType) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(socialType);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, perms, title, message, new ResultCallback() {
                public void onResult(ResultPayload resultPayload) {
                    HashMap<String, String> result = new HashMap<String, String>();
                    resultPayload.writeTo(result);
                    SocialBridge.qnCItdXWezJvSfJM(socialType, result);
                }
            });
        }
    }

    public void openApplication(final int type) {
        HandlerUtils.post(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Before init runs, defaultAgentType is still 0, so this returns the agent registered for type
     * 0, if any.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Set by init to 1, or to 2, 3 or 4 from the asset; 0 only before init.
     */
    private int defaultAgentType = 0;

    /**
     * Linear search over the registered agents; null when none reports the type.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }
}
