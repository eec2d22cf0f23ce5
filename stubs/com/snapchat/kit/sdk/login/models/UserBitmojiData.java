// Stand-in for the Snap Kit login kit's Bitmoji data (avatar URL), which no registry serves.
package com.snapchat.kit.sdk.login.models;

public class UserBitmojiData {
   private String avatar;

   public String getAvatar() {
      return this.avatar;
   }
}
