// Stand-in for Hyphenate's EMContactManager (the Hyphenate 3.x chat SDK is not served): the
// black list, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The both flag is ignored here.
     */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackList.add(username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        blackList.remove(username);
    }
}
