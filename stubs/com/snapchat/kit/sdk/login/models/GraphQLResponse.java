// Stand-in for the Snap Kit login kit's GraphQL response (data and errors), which no registry
// serves: only the members the login client and the app call, read by Gson.
package com.snapchat.kit.sdk.login.models;

import java.util.ArrayList;
import java.util.List;

public class GraphQLResponse<T> {
   private T data;
   private List<UserDataError> errors = new ArrayList<>();

   public T getData() {
      return this.data;
   }

   public List<UserDataError> getErrors() {
      return this.errors;
   }
}
