/*
 * Keeps a registry of named authority modules and fans calls out to them: register adds a name and
 * module pair once, the single-name methods act on the entry whose name matches, and the All
 * methods walk every entry and return true only if every module succeeds. Each method that touches
 * the list locks the class object, so registration and checks from different threads run one at a
 * time. getAuthorityList returns fresh beans that hold only the name and a state read from
 * SharedPreferences under that name, not the module itself.
 */
package com.rensanex.general.authority;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AuthorizationControler {

    /**
     * Created lazily by getInstance, whose static synchronized lock is the same class object that
     * the other methods lock.
     */
    private static AuthorizationControler instance = null;

    private final String TAG = AuthorizationControler.class.getSimpleName();

    private List<AuthorityBean> authorityList;

    private AuthorizationControler() {
        authorityList = new ArrayList<>();
    }

    public static synchronized AuthorizationControler getInstance() {
        if(instance == null){
            instance = new AuthorizationControler();
        }
        return instance;
    }

    /**
     * Stops at the first module whose name matches and returns its answer; an unregistered name
     * gives false.
     */
    public boolean checkAuthorityState(String name){
        synchronized (AuthorizationControler.class){
            for(AuthorityBean bean : authorityList){
                if(name.equals(bean.getModuleName())){
                    return bean.getModule().checkAuthorization();
                }
            }
            return false;
        }
    }

    public boolean checkAllAuthorityState(){
        synchronized (AuthorizationControler.class) {
            // Does not stop at the first failure, so every module is checked and logged; an empty
            // registry returns true.
            boolean ret = true;
            for (AuthorityBean bean : authorityList) {
                if (!bean.getModule().checkAuthorization()) {
                    ret = false;
                    LogUtil.d(TAG, bean.getModuleName() + " unauthorized!");
                } else {
                    LogUtil.d(TAG, bean.getModuleName() + " authorized!");
                }
            }
            return ret;
        }
    }

    /**
     * Each module is still tried after one fails, and the final log line runs after the lock is
     * released.
     */
    public boolean authorizeAll(){
        boolean ret;
        synchronized (AuthorizationControler.class) {
            ret = true;
            for (AuthorityBean bean : authorityList) {
                if (!bean.getModule().doAuthorization()) {
                    ret = false;
                    LogUtil.e(TAG, bean.getModuleName() + " authority fail");
                } else {
                    LogUtil.d(TAG, bean.getModuleName() + " authority success");
                }
            }
        }
        LogUtil.d(TAG, "authorizeAll done!");
        return ret;
    }

    public boolean cancelAuthorizeAll(){
        boolean ret;
        synchronized (AuthorizationControler.class) {
            ret = true;
            for (AuthorityBean bean : authorityList) {
                if (!bean.getModule().cancelAuthorization()) {
                    ret = false;
                    LogUtil.e(TAG, bean.getModuleName() + " cancel authority fail");
                } else {
                    LogUtil.d(TAG, bean.getModuleName() + " cancel authority success");
                }
            }
        }
        LogUtil.d(TAG, "cancel authorizeAll done!");
        return ret;
    }

    public boolean authorize(String name){
        synchronized (AuthorizationControler.class){
            boolean ret = false;
            // The loop keeps going after a match, but register never adds a second entry with the
            // same name, so at most one module is called; false means either no match or a failed
            // authorization.
            for(AuthorityBean bean : authorityList){
                if(name.equals(bean.getModuleName())){
                    if(bean.getModule().doAuthorization()){
                        LogUtil.d(TAG, bean.getModuleName() + " authority success");
                        ret = true;
                    } else {
                        LogUtil.e(TAG, bean.getModuleName() + " authority fail");
                    }
                }
            }
            return ret;
        }
    }

    public boolean cancelAuthority(String name){
        synchronized (AuthorizationControler.class){
            boolean ret = false;
            for(AuthorityBean bean : authorityList){
                if(name.equals(bean.getModuleName())){
                    if(bean.getModule().cancelAuthorization()){
                        LogUtil.d(TAG, bean.getModuleName() + " cancel authority success");
                        ret = true;
                    } else {
                        LogUtil.e(TAG, bean.getModuleName() + " cancel authority fail");
                    }
                }
            }
            return ret;
        }
    }

    public List<AuthorityBean> getAuthorityList() {
        synchronized (AuthorizationControler.class){
            List<AuthorityBean> newList = new ArrayList<>();
            for(int i = 0; i < authorityList.size(); i++){
                // Each entry is a new bean rather than the stored one, so callers cannot change
                // the registry through the returned list; the state is the preference stored under
                // the module name, or false when none is stored.
                AuthorityBean bean = new AuthorityBean();
                bean.setModuleName(authorityList.get(i).getModuleName());
                bean.setState(SharedPreferencesTool.getBoolean(authorityList.get(i).getModuleName(), false));
                newList.add(bean);
            }
            return newList;
        }
    }

    public boolean register(String name, IAuthorityModule module){
        synchronized (AuthorizationControler.class){
            for(AuthorityBean bean : authorityList){
                // A name already present returns true without replacing its module, so registering
                // again with another module keeps the first one.
                if(name.equals(bean.getModuleName())){
                    return true;
                }
            }
            AuthorityBean bean = new AuthorityBean(name, module);
            authorityList.add(bean);
            return true;
        }
    }

    public boolean unregister(String name){
        synchronized (AuthorizationControler.class) {
            Iterator<AuthorityBean> iterator = authorityList.iterator();
            // Builds a filtered copy and swaps it in for the old list; the method returns true
            // whether or not any entry matched.
            List<AuthorityBean> newList = new ArrayList<>();
            while (iterator.hasNext()) {
                AuthorityBean bean = iterator.next();
                if (!name.equals(bean.getModuleName())) {
                    newList.add(bean);
                }
            }
            authorityList.clear();
            authorityList = newList;
            return true;
        }
    }
}
