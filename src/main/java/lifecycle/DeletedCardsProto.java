package lifecycle;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class DeletedCardsProto extends GeneratedMessageLite<DeletedCardsProto, DeletedCardsProto.DeletedCardsBuilder> implements MessageLiteOrBuilder {
   private static final DeletedCardsProto DEFAULT_INSTANCE = new DeletedCardsProto();
   public static final int IDS_FIELD_NUMBER = 1;
   private static volatile Parser<DeletedCardsProto> PARSER;
   private Internal.ProtobufList<String> ids_;

   static {
      DeletedCardsProto instance = DEFAULT_INSTANCE;
      GeneratedMessageLite.registerDefaultInstance(DeletedCardsProto.class, instance);
   }

   public DeletedCardsProto() {
      this.ids_ = GeneratedMessageLite.emptyProtobufList();
   }

   public static void addIds(DeletedCardsProto message, String id) {
      message.getClass();
      id.getClass();
      Internal.ProtobufList<String> ids = message.ids_;
      // Copy the list first if it is still the shared immutable one.
      if (!ids.isModifiable()) {
         message.ids_ = GeneratedMessageLite.mutableCopy(ids);
      }

      message.ids_.add(id);
   }

   public static void clearIds(DeletedCardsProto message) {
      message.getClass();
      message.ids_ = GeneratedMessageLite.emptyProtobufList();
   }

   public static DeletedCardsProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static DeletedCardsProto getInstance() {
      return DEFAULT_INSTANCE;
   }

   public static DeletedCardsProto parseFrom(InputStream stream) throws InvalidProtocolBufferException {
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
         return new DeletedCardsProto();
      case 4:
         return new DeletedCardsBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser<DeletedCardsProto> parser = PARSER;
         if (parser == null) {
            synchronized(DeletedCardsProto.class) {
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

   public static final class DeletedCardsBuilder extends GeneratedMessageLite.Builder<DeletedCardsProto, DeletedCardsBuilder> implements MessageLiteOrBuilder {
      public DeletedCardsBuilder() {
         super(DeletedCardsProto.getDefaultInstance());
      }

      public DeletedCardsBuilder addId(String id) {
         copyOnWrite();
         DeletedCardsProto.addIds(instance, id);
         return this;
      }

      public DeletedCardsBuilder clearIds() {
         copyOnWrite();
         DeletedCardsProto.clearIds(instance);
         return this;
      }
   }
}
