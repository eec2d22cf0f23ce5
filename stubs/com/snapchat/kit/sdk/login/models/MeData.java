// Stand-in for the Snap Kit login kit's signed-in user: external id and Bitmoji, which no registry
// serves.
package com.snapchat.kit.sdk.login.models;

public class MeData {
   private String externalId;
   private UserBitmojiData bitmoji;

   public UserBitmojiData getBitmojiData() {
      return this.bitmoji;
   }

   public String getExternalId() {
      return this.externalId;
   }
}
