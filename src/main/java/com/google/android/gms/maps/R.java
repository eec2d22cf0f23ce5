package com.google.android.gms.maps;

public final class R {
   private R() {
   }

   public static final class id {
      public static final int hybrid = 2131362946;
      public static final int none = 2131363579;
      public static final int normal = 2131363580;
      public static final int satellite = 2131363781;
      public static final int terrain = 2131364040;

      private id() {
      }
   }

   public static final class attr {
      public static final int ambientEnabled = 2130968635;
      public static final int backgroundColor = 2130968664;
      public static final int cameraBearing = 2130968757;
      public static final int cameraMaxZoomPreference = 2130968758;
      public static final int cameraMinZoomPreference = 2130968759;
      public static final int cameraTargetLat = 2130968760;
      public static final int cameraTargetLng = 2130968761;
      public static final int cameraTilt = 2130968762;
      public static final int cameraZoom = 2130968763;
      public static final int latLngBoundsNorthEastLatitude = 2130969624;
      public static final int latLngBoundsNorthEastLongitude = 2130969625;
      public static final int latLngBoundsSouthWestLatitude = 2130969626;
      public static final int latLngBoundsSouthWestLongitude = 2130969627;
      public static final int liteMode = 2130969724;
      public static final int mapId = 2130969750;
      public static final int mapType = 2130969751;
      public static final int uiCompass = 2130970399;
      public static final int uiMapToolbar = 2130970400;
      public static final int uiRotateGestures = 2130970401;
      public static final int uiScrollGestures = 2130970402;
      public static final int uiScrollGesturesDuringRotateOrZoom = 2130970403;
      public static final int uiTiltGestures = 2130970404;
      public static final int uiZoomControls = 2130970405;
      public static final int uiZoomGestures = 2130970406;
      public static final int useViewLifecycle = 2130970415;
      public static final int zOrderOnTop = 2130970456;

      private attr() {
      }
   }

   public static final class styleable {
      public static final int MapAttrs_ambientEnabled = 0;
      public static final int MapAttrs_backgroundColor = 1;
      public static final int MapAttrs_cameraBearing = 2;
      public static final int MapAttrs_cameraMaxZoomPreference = 3;
      public static final int MapAttrs_cameraMinZoomPreference = 4;
      public static final int MapAttrs_cameraTargetLat = 5;
      public static final int MapAttrs_cameraTargetLng = 6;
      public static final int MapAttrs_cameraTilt = 7;
      public static final int MapAttrs_cameraZoom = 8;
      public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
      public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
      public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
      public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
      public static final int MapAttrs_liteMode = 13;
      public static final int MapAttrs_mapId = 14;
      public static final int MapAttrs_mapType = 15;
      public static final int MapAttrs_uiCompass = 16;
      public static final int MapAttrs_uiMapToolbar = 17;
      public static final int MapAttrs_uiRotateGestures = 18;
      public static final int MapAttrs_uiScrollGestures = 19;
      public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
      public static final int MapAttrs_uiTiltGestures = 21;
      public static final int MapAttrs_uiZoomControls = 22;
      public static final int MapAttrs_uiZoomGestures = 23;
      public static final int MapAttrs_useViewLifecycle = 24;
      public static final int MapAttrs_zOrderOnTop = 25;
      public static final int[] MapAttrs = new int[]{2130968635, 2130968664, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130969624, 2130969625, 2130969626, 2130969627, 2130969724, 2130969750, 2130969751, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970404, 2130970405, 2130970406, 2130970415, 2130970456};

      private styleable() {
      }
   }
}
