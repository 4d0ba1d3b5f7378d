/*
 * Extends the SDK contact with an avatar string and a cached initial letter. Equality and hashing
 * use only the username, so two instances for the same user match in sets and maps.
 */
package com.miritec.chat.lib.domain;

import com.hyphenate.chat.EMContact;

public class EaseUser extends EMContact{
	protected String avatar;
    protected String initialLetter;//The first letter of nickName initial
	public EaseUser(String username){
		this.username = username;
	}
	
	 public String getInitialLetter() {
         // Computed lazily: CommonUtils.setUserInitialLetter derives it from the nick or username
         // and stores it back through setInitialLetter.
         if (initialLetter == null) {
             com.miritec.chat.lib.utils.CommonUtils.setUserInitialLetter(this);
         }
         return initialLetter;
     }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	@Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }
	
	
	@Override
    public boolean equals(Object o){
        return o == null ? false : o instanceof EaseUser
                ? getUsername().equals(((EaseUser) o).getUsername()) : false;
    }
	
	@Override
    public String toString() {
        // Falls back to the inherited username when no nick is set.
        return nick == null ? username : nick;
    }

	
}
