// Stand-in for the Snap Kit login kit's GraphQL error (its type), which no registry serves.
package com.snapchat.kit.sdk.login.models;

public class UserDataError {
   private String errorType;

   public String getErrorType() {
      return this.errorType;
   }
}
