package lifecycle;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class Request2 extends GeneratedMessageLite<Request2, Request2.RequestBuilder> implements MessageLiteOrBuilder {
   private static final Request2 DEFAULT_INSTANCE = new Request2();
   public static final int IDS_FIELD_NUMBER = 1;
   private static volatile Parser<Request2> PARSER;
   private Internal.ProtobufList<String> ids_;

   static {
      Request2 instance = DEFAULT_INSTANCE;
      GeneratedMessageLite.registerDefaultInstance(Request2.class, instance);
   }

   public Request2() {
      this.ids_ = GeneratedMessageLite.emptyProtobufList();
   }

   public static void addIds(Request2 message, String id) {
      message.getClass();
      id.getClass();
      Internal.ProtobufList<String> ids = message.ids_;
      // Copy the list first if it is still the shared immutable one.
      if (!ids.isModifiable()) {
         message.ids_ = GeneratedMessageLite.mutableCopy(ids);
      }

      message.ids_.add(id);
   }

   public static void clearIds(Request2 message) {
      message.getClass();
      message.ids_ = GeneratedMessageLite.emptyProtobufList();
   }

   public static Request2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Request2 getInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Request2 parseFrom(InputStream stream) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public final Internal.ProtobufList<String> getIdsList() {
      return this.ids_;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] fields = new Object[]{"ids_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", fields);
      case 3:
         return new Request2();
      case 4:
         return new RequestBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser<Request2> parser = PARSER;
         if (parser == null) {
            synchronized(Request2.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static final class RequestBuilder extends GeneratedMessageLite.Builder<Request2, RequestBuilder> implements MessageLiteOrBuilder {
      public RequestBuilder() {
         super(Request2.getDefaultInstance());
      }

      public RequestBuilder addId(String id) {
         copyOnWrite();
         Request2.addIds(instance, id);
         return this;
      }

      public RequestBuilder clearIds() {
         copyOnWrite();
         Request2.clearIds(instance);
         return this;
      }
   }
}
