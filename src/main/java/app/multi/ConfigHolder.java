/*
 * A general-purpose holder of two untyped slots, primary and secondary, whose contents are set by
 * whichever constructor runs and tagged by kind. Each method casts the slots to the types it
 * expects, so it works only on an instance built with matching contents. The work covered includes
 * merging keyed state snapshots, registering location updates through a binder parcel, and
 * checking key sizes before building key parameter objects. It also builds, resolves and sends
 * Android intents, resolves camera stream specifications, serializes records into a reused byte
 * buffer, and queries dependent work ids from a database.
 */
package app.multi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.location.LocationRequest;

import e4.d0_2;
import e4.l0_2;

import ga.k0_2;

import app.imaging.a0_2;
import app.imaging.MediaEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import n0.c0_2;
import n0.e2_2;
import n0.k2_2;
import n0.l2_2;
import n0.q2_2;
import n0.t2;
import n0.u0_2;
import n0.u1_2;
import n0.w_2;

import camera.e0_2;
import camera.f0_2;
import camera.h0_2;

import t9.z_2;

import u9.ad_2;
import u9.da_2;
import u9.ff_2;

import app.barcode.internal.kb_2;

import w3.b1_2;

import x.b0_2;

/**
 * The kind value chooses the constructor branch and, in setKeySize, the accepted sizes. Callers
 * must pair each method with an instance whose slots hold the types that method casts to.
 */
public final class ConfigHolder implements e4.r_2, y8.l_2, ba.f_2 {
  /**
   * Set once by every constructor. Only the int-only constructor and setKeySize branch on it.
   */
  public final int kind;
  /**
   * Holds the first object for the current role, for example a map, handler, stream, database,
   * activity or key size.
   */
  public Object primary;
  public Object secondary;

  /**
   * The marker flag is ignored, and both slots stay null until something assigns them.
   */
  public ConfigHolder(int kind, boolean marker) {
    this.kind = kind;
  }

  /**
   * Replaces the stored state in secondary with param, but only after each registered key list
   * selects equal entries from the old and new state. With an empty map, such as one from the kind
   * 7 constructor, param is stored at once.
   */
  public static void applyState(ConfigHolder holder, g3.b_2 param) {
    // Iterates over a copy of the map in primary.
    for (Iterator iterator = new HashMap<>((HashMap) holder.primary).entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // Entries must have null keys; any non-null key ends the call with a ClassCastException
      // before secondary is touched.
      if (entry.getKey() != null) {
        throw new ClassCastException();
      }
      List module = (List) entry.getValue();
      // A mismatch in the watched keys ends the call with an exception, so secondary keeps its old
      // value.
      if (!retainKeys(param, module).equals(retainKeys((g3.b_2) holder.secondary, module))) {
        throw null;
      }
    }
    holder.secondary = param;
  }

  /**
   * Returns a new state holding only the entries of source whose keys appear in keys. For example,
   * entries {a, b, c} with keys [a, c] give {a, c}. A key that is listed but absent from source
   * adds nothing.
   */
  public static g3.b_2 retainKeys(g3.b_2 source, List keys) {
    Map entries = source.a;
    HashMap retained = new HashMap<>(entries);
    HashSet keySet = new HashSet<>(keys);
    // Walks the original key set while removing from the copy, so the map being iterated is never
    // changed and source keeps all of its entries.
    for (String key : (Set<String>) entries.keySet()) {
      if (!keySet.contains(key)) {
        retained.remove(key);
      }
    }
    return new g3.b_2(retained);
  }

  /**
   * Stores data in primary and config in secondary.
   */
  public ConfigHolder(Object data, Object config, int n) {
    this.kind = n;
    this.primary = data;
    this.secondary = config;
  }

  /**
   * Same slots as the constructor above, but with the arguments in the opposite order.
   */
  public ConfigHolder(Object config, Object data, int n, boolean t) {
    this.kind = n;
    this.secondary = config;
    this.primary = data;
  }

  /**
   * Registers location updates for the listener holder in primary using the LocationRequest in
   * secondary. Whether the client reports the callback feature chooses between two parcel formats,
   * sent under codes 88 and 59. The completion source passed as o2 is wrapped into the callback in
   * either path.
   */
  @Override
  public void accept(Object o, Object o2) {
    ba.l_2 completionSource = (ba.l_2) o2;
    t9.h_2 client = (t9.h_2) o;

    ba.r_2 locationListener = (ba.r_2) primary;
    LocationRequest locationRequest = (LocationRequest) secondary;

    m2.d_2 locationListener0 = locationListener.o();
    y8.i listener0 = (y8.i) locationListener0.c;
    // A listener holder that has lost its key fails here, before anything is registered.
    Objects.requireNonNull(listener0);

    boolean shouldUseReceiver = false;

    w8.c_2[] availableFeatures = client.h();
    w8.c_2 feature = null;
    if (availableFeatures != null) {
      int index = 0;
      int count = availableFeatures.length;
      // Linear search that stops at the first feature whose name matches. A null feature array
      // leaves the feature unset, which selects the legacy path.
      do {
        if (index >= count) {
          break;
        }

        w8.c_2 candidate = availableFeatures[index];
        if ("location_updates_with_callback".equals(candidate.b)) {
          feature = candidate;
          break;
        }

        ++index;
      } while (true);
    }

    // The feature counts only at version 1 or later; an older version also selects the legacy
    // path.
    if (feature != null && feature.a() >= 1L) {
      shouldUseReceiver = true;
    }

    // The lookup, replacement and send all happen under the client's map lock, so concurrent
    // registrations for one key cannot interleave.
    synchronized (client.A) {
      t9.g_2 cachedListener = (t9.g_2) client.A.get(listener0);
      t9.g_2 newListener;
      // The callback path always creates a fresh wrapper. The cached one, if any, is passed as the
      // previous registration so both are carried in one request.
      if (cachedListener == null || shouldUseReceiver) {
        newListener = new t9.g_2(locationListener);
        client.A.put(listener0, newListener);
      } else {
        // Reuse the cached listener and point it at the current listener holder.
        ba.r_2 listenerPreviousTask = cachedListener.b;
        synchronized (listenerPreviousTask) {
          m2.d_2 oldListener0 = (m2.d_2) listenerPreviousTask.c;
          // When the holder has changed, the old holder's fields are cleared so it can no longer
          // deliver to the listener, and the wrapper is pointed at the new holder.
          if (oldListener0 != locationListener0) {
            oldListener0.b = null;
            oldListener0.c = null;
            listenerPreviousTask.c = locationListener0;
          }
          newListener = cachedListener;
          cachedListener = null;
        }
      }

      if (shouldUseReceiver) {
        p9.a_2 service = (z_2) client.n();
        int targetIdentityHashCode = System.identityHashCode(listener0.a);
        // The registration key joins listener0.b with the identity hash of listener0.a, for
        // example "onLocation@12345". The same listener object therefore maps to the same key.
        String key = listener0.b + "@" + targetIdentityHashCode;
        t9.j_2 registration = new t9.j_2(2, cachedListener == null ? null : cachedListener, newListener, null, key);
        t9.e_2 callback = new t9.e_2(null, completionSource);
        Parcel parcel = service.m();
        // The parcel is written in a fixed order: registration, then request, then the callback
        // binder.
        t9.b_2.b(parcel, registration);
        t9.b_2.b(parcel, locationRequest);
        parcel.writeStrongBinder(callback);
        service.o(88, parcel);
      } else {
        p9.a_2 service = (z_2) client.n();
        t9.k_2 request = new t9.k_2(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
        t9.c_2 callback = new t9.c_2(completionSource, newListener);

        int targetIdentityHashCode = System.identityHashCode(listener0.a);
        String key = listener0.b + "@" + targetIdentityHashCode;
        // The legacy path sends the wrapper both as the listener field and inside the callback,
        // along with the same identity-based key.
        t9.l_2 update = new t9.l_2(1, request, null, newListener, null, callback, key);
        Parcel parcel = service.m();
        t9.b_2.b(parcel, update);
        service.o(59, parcel);
      }
    }
  }

  /**
   * Requires that setKeySize has stored a size in primary and that a variant has been placed in
   * secondary. Otherwise it fails with a GeneralSecurityException naming the missing part.
   */
  public ma.s_2 buildKeyParams() throws GeneralSecurityException {
    Integer keySize = (Integer) this.primary;
    if (keySize == null) {
      throw new GeneralSecurityException("Key size is not set");
    }
    if ((ma.i) this.secondary == null) {
      throw new GeneralSecurityException("Variant is not set");
    }
    return new ma.s_2(keySize, (ma.i) this.secondary);
  }

  /**
   * Does nothing with the seek map.
   */
  @Override
  public void c(d0_2 seekMap) {

  }

  /**
   * Same checks as buildKeyParams, but it builds AES-SIV parameters from the size and the variant
   * in secondary.
   */
  public siv.AesSivParameters buildVariantParams() throws GeneralSecurityException {
    Integer keySize = (Integer) this.primary;
    if (keySize == null) {
      throw new GeneralSecurityException("Key size is not set");
    }
    if ((siv.AesSivParameters.Variant) this.secondary == null) {
      throw new GeneralSecurityException("Variant is not set");
    }
    return new siv.AesSivParameters(keySize, (siv.AesSivParameters.Variant) this.secondary);
  }

  /**
   * Builds an intent from whichever arguments are non-null or non-empty. It returns null and logs
   * when no application context is stored in secondary.
   */
  public Intent buildIntent(String action, Integer flags, String category, Uri data, Bundle extras, String packageName, ComponentName cn, String type) {
    if ((Context) secondary == null) {
      Log.wtf("IntentSender", "Trying to build an intent before the applicationContext was initialized.");
      return null;
    } else {
      Intent intent = new Intent();

      if (action != null) {
        intent.setAction(action);
      }

      if (flags != null) {
        intent.addFlags(flags);
      }

      if (!TextUtils.isEmpty(category)) {
        intent.addCategory(category);
      }

      // Intent.setData clears any type and setType clears any data, so the case with both is
      // handled separately by setDataAndType.
      if (data != null && type == null) {
        intent.setData(data);
      }

      if (type != null && data == null) {
        intent.setType(type);
      }

      if (type != null && data != null) {
        intent.setDataAndType(data, type);
      }

      if (extras != null) {
        intent.putExtras(extras);
      }

      // The component is applied only when a package name is given; a component name without a
      // package is ignored.
      if (!TextUtils.isEmpty(packageName)) {
        intent.setPackage(packageName);

        if (cn != null) {
          intent.setComponent(cn);
        }
      }

      return intent;
    }
  }

  /**
   * Computes a stream spec for each use case. Already-attached use cases keep their existing specs
   * and feed their surfaces in as fixed constraints. New use cases get specs from the camera's
   * supported-combination table in secondary. The returned holder maps every use case to a spec
   * and carries a session value, which is Integer.MAX_VALUE when there are no new use cases.
   */
  public t0.h_2 resolveStreamSpecs(int i, c0_2 cameraInfoInternal, ArrayList useCases, ArrayList attachedUseCases, w_2 cameraConfig, Range range, boolean isFeatureComboInvocation) {
    Integer zero = 0;
    ArrayList attachedSurfaceInfos = new ArrayList<>();
    String cameraId = cameraInfoInternal.f();
    Map suggestedSpecs = new LinkedHashMap<>();
    Map configToSessionConfigMap = new LinkedHashMap<>();
    int attachedUseCaseSize = attachedUseCases.size();
    int attachedIndex = 0;
    // Each attached use case must already have a stream spec and a resolution; either one missing
    // throws an exception.
    while (attachedIndex < attachedUseCaseSize) {
      MediaEntry useCase = (MediaEntry) attachedUseCases.get(attachedIndex);
      attachedIndex++;
      n0.n_2 streamSpec = useCase.i_2;
      if (streamSpec == null) {
        throw new IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.");
      }
      s.m_2 combinations = (s.m_2) this.secondary;
      if (combinations == null) {
        throw new IllegalStateException("Required value was null.");
      }
      int useCaseMode = useCase.h.n();
      Size attachedSurfaceResolution = useCase.c();
      if (attachedSurfaceResolution == null) {
        throw new IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.");
      }
      e2_2 configSource = useCase.h.r();
      // The camera id must be in the combinations map; the read itself is done under the map's
      // lock.
      s1.f_2.c(((Map) combinations.d).containsKey(cameraId), "No such camera id in supported combination list: ".concat(cameraId));
      h0_2 supportedCombination;
      synchronized (combinations.c) {
        supportedCombination = (h0_2) ((Map) combinations.d).get(cameraId);
      }
      if (supportedCombination == null) {
        throw new IllegalArgumentException("No such camera id in supported combination list: ".concat(cameraId));
      }
      k2_2 surfaceConfig = supportedCombination.q(i, useCaseMode, attachedSurfaceResolution, configSource);
      int imageFormat = useCase.h.n();
      Size surfaceResolution = useCase.c();
      kotlin.jvm.internal.Intrinsics.checkNotNull(surfaceResolution);
      a0_2 dynamicRange = streamSpec.c;
      ArrayList captureTypes = new ArrayList<>();
      // For a b1.e_2 use case, the capture types come from each child in its r.b set instead of
      // from the use case itself.
      if (useCase instanceof b1.e_2) {
        for (MediaEntry child : (HashSet<MediaEntry>) ((b1.e_2) useCase).r.b) {
          captureTypes.add(child.h.t());
        }
      } else {
        captureTypes.add(useCase.h.t());
      }
      u0_2 implementationOptions = streamSpec.f;
      // A missing session type defaults to 0, and a missing target frame rate falls back to
      // n0.n_2.h.
      int sessionType = (Integer) useCase.h.c(q2_2.D0, zero);
      u1_2 useCaseOptions = useCase.h;
      Range unspecifiedRange = n0.n_2.h;
      Range targetFrameRate = (Range) useCaseOptions.c(q2_2.E0, unspecifiedRange);
      if (targetFrameRate == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      Boolean strictFps = (Boolean) useCase.h.c(q2_2.F0, Boolean.FALSE);
      Objects.requireNonNull(strictFps);
      boolean isStrictFpsRequired = strictFps;
      q2_2 useCaseConfig = useCase.h;
      Size rotationResolution = useCase.c();
      kotlin.jvm.internal.Intrinsics.checkNotNull(rotationResolution);
      int rotation = useCaseConfig.w(rotationResolution);
      n0.e_2 attachedSurfaceInfo = new n0.e_2(surfaceConfig, imageFormat, surfaceResolution, dynamicRange, captureTypes,
              implementationOptions, sessionType, targetFrameRate, isStrictFpsRequired, rotation);
      attachedSurfaceInfos.add(attachedSurfaceInfo);
      // Two maps are filled at once: surface info to use case, for mapping results back later, and
      // use case to its unchanged attached spec.
      configToSessionConfigMap.put(attachedSurfaceInfo, useCase);
      suggestedSpecs.put(useCase, streamSpec);
    }

    Pair pair = new Pair<>(suggestedSpecs, configToSessionConfigMap);
    Map surfaceInfoToUseCase = (Map) pair.second;
    HashMap configPairs = t0.e_2.w(useCases, (t2) cameraConfig.c(w_2.g0, t2.a), (s.s_2) this.primary, range);
    String currentCameraId = cameraInfoInternal.f();
    Map resolvedSpecs = new LinkedHashMap<>();
    int sessionConfigValue;
    // With no new use cases the table is never consulted, and only the attached specs are
    // returned.
    if (!useCases.isEmpty()) {
      LinkedHashMap configToUseCase = new LinkedHashMap<>();
      LinkedHashMap configToSizes = new LinkedHashMap<>();
      Rect sensorRect = null;
      // A NullPointerException from the sensor-rect query is absorbed, and sizes are then sorted
      // without a crop rect.
      try {
        sensorRect = cameraInfoInternal.h();
      } catch (NullPointerException e) {
        // No sensor rect available; sizes are sorted without it.
      }
      PrescanCallback sizesSorter = new PrescanCallback(cameraInfoInternal, sensorRect != null ? q0.f_2.f(sensorRect) : null);
      int useCaseCount = useCases.size();
      int useCaseIndex = 0;
      // Each new use case must have a config pair. Its merged config keys both insertion-ordered
      // maps, so config order follows the order of useCases.
      while (useCaseIndex < useCaseCount) {
        MediaEntry useCase = (MediaEntry) useCases.get(useCaseIndex);
        useCaseIndex++;
        Object pairValue = configPairs.get(useCase);
        if (pairValue == null) {
          throw new IllegalArgumentException("Required value was null.");
        }
        t0.d_2 configPair = (t0.d_2) pairValue;
        q2_2 mergedConfig = useCase.p(cameraInfoInternal, configPair.a, configPair.b);
        configToUseCase.put(mergedConfig, useCase);
        configToSizes.put(mergedConfig, sizesSorter.w(mergedConfig));
      }
      p0.b_2 stabilization = ad_2.b(useCases, new ag.c_2(configPairs, cameraInfoInternal, 6));
      s.m_2 combinations = (s.m_2) this.secondary;
      if (combinations == null) {
        throw new IllegalStateException("Required value was null.");
      }
      ArrayList attachedSurfaces = new ArrayList<>((Collection) surfaceInfoToUseCase.keySet());
      boolean hasVideoCapture = ad_2.a(useCases);
      s1.f_2.c(((Map) combinations.d).containsKey(currentCameraId), "No such camera id in supported combination list: ".concat(currentCameraId));
      h0_2 supportedCombination;
      synchronized (combinations.c) {
        supportedCombination = (h0_2) ((Map) combinations.d).get(currentCameraId);
      }
      if (supportedCombination == null) {
        throw new IllegalArgumentException("No such camera id in supported combination list: ".concat(currentCameraId));
      }
      b0_2 displayInfo = supportedCombination.y_3;
      // Refreshes the display information under its lock before any size decision. An existing
      // size table v is then rebuilt with the new preview size and its other fields copied; a
      // missing one is created by c().
      synchronized (displayInfo.c) {
        displayInfo.f = displayInfo.a();
      }
      if (supportedCombination.v == null) {
        supportedCombination.c();
      } else {
        Size previewSize = supportedCombination.y_3.c();
        supportedCombination.v = new n0.o_2(supportedCombination.m().a, supportedCombination.m().b, previewSize,
                supportedCombination.m().d, supportedCombination.m().e, supportedCombination.m().f,
                supportedCombination.m().g, supportedCombination.m().h, supportedCombination.m().i);
      }
      Range defaultRange = y.c_2.f;
      Collection newUseCaseConfigs = (Collection) configToSizes.keySet();
      ArrayList attachedSessionTypes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachedSurfaces, 10));
      int attachedCount = attachedSurfaces.size();
      int attachedTypeIndex = 0;
      while (attachedTypeIndex < attachedCount) {
        Object surface = attachedSurfaces.get(attachedTypeIndex);
        attachedTypeIndex++;
        attachedSessionTypes.add(Integer.valueOf(((n0.e_2) surface).g));
      }
      Iterable newConfigIterable = (Iterable) newUseCaseConfigs;
      ArrayList newSessionTypes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newConfigIterable, 10));
      for (q2_2 newConfig : (Iterable<q2_2>) newConfigIterable) {
        Integer newSessionType = (Integer) newConfig.c(q2_2.D0, zero);
        newSessionTypes.add(newSessionType);
      }
      // Session types list the attached surfaces first and then the new configs.
      List sessionTypes = kotlin.collections.CollectionsKt.plus((Collection) attachedSessionTypes, (Iterable) newSessionTypes);

      // Session type 1 is high-speed; it may not be mixed with other session types.
      boolean isHighSpeedOn = false;
      for (Object type : sessionTypes) {
        if (((Number) type).intValue() == 1) {
          isHighSpeedOn = true;
          break;
        }
      }
      // If any type is 1, every type must be 1. For example, [1, 1, 0] throws, while [0, 0] and
      // [1, 1] pass.
      if (isHighSpeedOn && !sessionTypes.isEmpty()) {
        for (Object type : sessionTypes) {
          if (((Number) type).intValue() != 1) {
            throw new IllegalArgumentException("All sessionTypes should be high-speed when any of them is high-speed");
          }
        }
      }

      Map filteredConfigToSizes;
      // In high-speed mode, sizes from y.c_2.a over every config's size list are kept only if the
      // high-speed resolver lists them. Each config's own list is then filtered against that set
      // with its order preserved.
      if (isHighSpeedOn) {
        y.c_2 highSpeedResolver = supportedCombination.C;
        Iterable commonSizes = (Iterable) y.c_2.a(kotlin.collections.CollectionsKt.toList((Iterable) configToSizes.values()));
        ArrayList supportedSizes = new ArrayList<>();
        for (Object candidate : commonSizes) {
          if (((List) highSpeedResolver.e.getValue()).contains((Size) candidate)) {
            supportedSizes.add(candidate);
          }
        }
        filteredConfigToSizes = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(configToSizes.size()));
        for (Map.Entry entry : (Set<Map.Entry>) configToSizes.entrySet()) {
          ArrayList filteredSizes = new ArrayList<>();
          for (Object candidate : (Iterable) (List) entry.getValue()) {
            if (supportedSizes.contains((Size) candidate)) {
              filteredSizes.add(candidate);
            }
          }
          filteredConfigToSizes.put(entry.getKey(), filteredSizes);
        }
      } else {
        filteredConfigToSizes = configToSizes;
      }

      List useCaseConfigs = kotlin.collections.CollectionsKt.toList((Iterable) filteredConfigToSizes.keySet());
      ArrayList orderedIndices = new ArrayList<>();
      ArrayList priorities = new ArrayList<>();
      // Collects the distinct priorities, sorts them and reverses them so the highest priority
      // comes first.
      for (q2_2 useCaseConfig : (List<q2_2>) useCaseConfigs) {
        Integer priority = (Integer) useCaseConfig.c(q2_2.C0, zero);
        if (!priorities.contains(priority)) {
          priorities.add(priority);
        }
      }
      kotlin.collections.CollectionsKt.sort(priorities);
      Collections.reverse(priorities);
      int priorityCount = priorities.size();
      int priorityIndex = 0;
      // Builds the config indices in descending priority, keeping map order for ties. For example,
      // priorities [0, 2, 0] give the order [2, 0] and the indices [1, 0, 2]. Because the keys
      // come from a map, indexOf finds each config's own position.
      while (priorityIndex < priorityCount) {
        Object priorityValue = priorities.get(priorityIndex);
        priorityIndex++;
        int priority = ((Number) priorityValue).intValue();
        Iterator iterator = useCaseConfigs.iterator();
        while (iterator.hasNext()) {
          u1_2 useCaseConfig = (q2_2) iterator.next();
          if (priority == ((Integer) useCaseConfig.c(q2_2.C0, zero)).intValue()) {
            orderedIndices.add(Integer.valueOf(useCaseConfigs.indexOf(useCaseConfig)));
          }
        }
      }
      LinkedHashMap resolvedDynamicRanges = supportedCombination.B.l(attachedSurfaces, useCaseConfigs, orderedIndices);
      if (da_2.e(3, "CXCP")) {
        Log.d("CXCP", "resolvedDynamicRanges = " + resolvedDynamicRanges);
      }

      // 4101 is the JPEG_R image format.
      boolean isUltraHdrOn = false;
      // Ultra HDR is on if any attached surface or any new config uses format 4101.
      for (Object surface : attachedSurfaces) {
        if (((n0.e_2) surface).b == 4101) {
          isUltraHdrOn = true;
          break;
        }
      }
      if (!isUltraHdrOn) {
        for (Object useCaseConfig : filteredConfigToSizes.keySet()) {
          if (((q2_2) useCaseConfig).n() == 4101) {
            isUltraHdrOn = true;
            break;
          }
        }
      }

      // Every attached surface and new config must agree on strict fps, or an exception is thrown.
      // With no surfaces and no configs the flag is false.
      Boolean strictFps = null;
      for (Object surface : attachedSurfaces) {
        boolean required = ((n0.e_2) surface).i;
        if (strictFps != null && !strictFps.equals(required)) {
          throw new IllegalStateException("All isStrictFpsRequired should be the same");
        }
        strictFps = required;
      }
      for (q2_2 useCaseConfig : (List<q2_2>) useCaseConfigs) {
        Boolean required = (Boolean) useCaseConfig.c(q2_2.F0, Boolean.FALSE);
        Objects.requireNonNull(required);
        if (strictFps != null && !strictFps.equals(required)) {
          throw new IllegalStateException("All isStrictFpsRequired should be the same");
        }
        strictFps = required;
      }
      boolean isStrictFpsRequired;
      if (strictFps != null) {
        isStrictFpsRequired = strictFps;
      } else {
        isStrictFpsRequired = false;
      }

      // Folds one fps range with h0_2.o, starting from n0.n_2.h. Attached surfaces come first,
      // then new configs in priority order.
      Range targetFpsRange = n0.n_2.h;
      for (Object surface : attachedSurfaces) {
        Range surfaceRange = ((n0.e_2) surface).h;
        targetFpsRange = h0_2.o(surfaceRange, targetFpsRange, isStrictFpsRequired);
      }
      for (Object index : orderedIndices) {
        u1_2 useCaseConfig = (q2_2) useCaseConfigs.get(((Number) index).intValue());
        Range configRange = (Range) useCaseConfig.c(q2_2.E0, n0.n_2.h);
        kotlin.jvm.internal.Intrinsics.checkNotNull(configRange);
        targetFpsRange = h0_2.o(configRange, targetFpsRange, isStrictFpsRequired);
      }
      boolean isPreviewStabilizationOn = stabilization == p0.b_2.PREVIEW;
      if (da_2.e(3, "CXCP")) {
        Log.d("CXCP", "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + supportedCombination.t
                + ", isFeatureComboInvocation = " + isFeatureComboInvocation);
      }
      // Fails only when preview stabilization is requested, the camera reports no support for it,
      // and this is a feature-combo invocation.
      if (isPreviewStabilizationOn && !supportedCombination.t && isFeatureComboInvocation) {
        throw new IllegalArgumentException("Preview stabilization is not supported by the camera.");
      }
      kotlin.jvm.internal.Intrinsics.checkNotNull(targetFpsRange);

      // The required bit depth is 10 if any resolved dynamic range has 10 bits, otherwise 8.
      int requiredMaxBitDepth = 8;
      for (Object resolvedRange : resolvedDynamicRanges.values()) {
        if (((a0_2) resolvedRange).b == 10) {
          requiredMaxBitDepth = 10;
          break;
        }
      }
      f0_2 featureSettings = new f0_2(i, requiredMaxBitDepth, hasVideoCapture, stabilization, isUltraHdrOn, isHighSpeedOn,
              isFeatureComboInvocation, false, targetFpsRange, isStrictFpsRequired);
      supportedCombination.t(featureSettings);

      Collection dynamicRanges = resolvedDynamicRanges.values();
      e0_2 checkingMethod;
      // For feature-combo invocations, one point is counted for each of: dynamic range a0_2.e, an
      // upper fps of 60, stabilization ON or PREVIEW, and ultra HDR. For example, a0_2.e at 60 fps
      // scores 2, which selects WITH_FEATURE_COMBO. Ultra HDR alone scores 1, which tries without
      // the feature combo first.
      if (!isFeatureComboInvocation) {
        checkingMethod = e0_2.WITHOUT_FEATURE_COMBO;
      } else {
        int featureCount = dynamicRanges.contains(a0_2.e) ? 1 : 0;
        Integer upper = (Integer) targetFpsRange.getUpper();
        if (upper != null && upper.intValue() == 60) {
          featureCount++;
        }
        if (stabilization == p0.b_2.ON || stabilization == p0.b_2.PREVIEW) {
          featureCount++;
        }
        if (isUltraHdrOn) {
          featureCount++;
        }
        if (featureCount > 1) {
          checkingMethod = e0_2.WITH_FEATURE_COMBO;
        } else if (featureCount == 1) {
          checkingMethod = e0_2.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
        } else {
          checkingMethod = e0_2.WITHOUT_FEATURE_COMBO;
        }
      }
      if (da_2.e(3, "CXCP")) {
        Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
      }

      l2_2 result;
      switch (checkingMethod) {
        case WITHOUT_FEATURE_COMBO: {
          f0_2 settings = f0_2.a(featureSettings, false, null, 895);
          supportedCombination.t(settings);
          result = supportedCombination.p(settings, attachedSurfaces, filteredConfigToSizes, useCaseConfigs, orderedIndices, resolvedDynamicRanges);
          break;
        }
        case WITH_FEATURE_COMBO: {
          if (isFeatureComboInvocation) {
            Range unspecifiedRange = n0.n_2.h;
          }
          f0_2 settings = f0_2.a(featureSettings, true, targetFpsRange, 639);
          supportedCombination.t(settings);
          result = supportedCombination.p(settings, attachedSurfaces, filteredConfigToSizes, useCaseConfigs, orderedIndices, resolvedDynamicRanges);
          break;
        }
        // Only an IllegalArgumentException from the first attempt triggers the retry. The retry
        // passes a null range, whereas the WITH_FEATURE_COMBO branch passes targetFpsRange.
        case WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT: {
          IllegalArgumentException failure;
          try {
            f0_2 settings = f0_2.a(featureSettings, false, null, 895);
            supportedCombination.t(settings);
            result = supportedCombination.p(settings, attachedSurfaces, filteredConfigToSizes, useCaseConfigs, orderedIndices, resolvedDynamicRanges);
            break;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          if (da_2.e(3, "CXCP")) {
            Log.d("CXCP",
                    "Failed to find a supported combination without feature combo, trying again with feature combo",
                    failure);
          }
          f0_2 settings = f0_2.a(featureSettings, true, null, 895);
          supportedCombination.t(settings);
          result = supportedCombination.p(settings, attachedSurfaces, filteredConfigToSizes, useCaseConfigs, orderedIndices, resolvedDynamicRanges);
          break;
        }
        default:
          throw new kotlin.NoWhenBranchMatchedException();
      }

      // Each new config must have a result spec, or an exception is thrown. Results for attached
      // surfaces replace the attached use case's spec only when that surface is in the attached
      // map.
      LinkedHashMap specsByConfig = result.a;
      LinkedHashMap specsBySurface = result.b;
      sessionConfigValue = result.c;
      for (Map.Entry entry : (Set<Map.Entry>) configToUseCase.entrySet()) {
        Object useCase = entry.getValue();
        Object spec = specsByConfig.get(entry.getKey());
        if (spec == null) {
          throw new IllegalArgumentException("Required value was null.");
        }
        resolvedSpecs.put(useCase, spec);
      }
      for (Map.Entry entry : (Set<Map.Entry>) specsBySurface.entrySet()) {
        if (surfaceInfoToUseCase.containsKey(entry.getKey())) {
          Object useCase = surfaceInfoToUseCase.get(entry.getKey());
          if (useCase == null) {
            throw new IllegalArgumentException("Required value was null.");
          }
          resolvedSpecs.put(useCase, entry.getValue());
        }
      }
    } else {
      sessionConfigValue = Integer.MAX_VALUE;
    }

    // MapsKt.plus lets resolvedSpecs win on duplicate keys, so results from the table override the
    // original attached specs.
    Map mergedSpecs = kotlin.collections.MapsKt.plus((Map) pair.first, resolvedSpecs);
    return new t0.h_2(mergedSpecs, sessionConfigValue);
  }

  /** Hands an audio-track event to the player's audio-track listener. */
  public static void forward(Object listener, app.audio.AudioTrackInfo info) {
    ((app.audio.AudioTrackInfo.Listener) listener).onAudioTrackEvent(info);
  }

  /**
   * Posts a task carrying the update to the handler in primary. When no handler is set, the update
   * is dropped.
   */
  public void postUpdate(final app.audio.DecoderCounterSet update) {
    // Acquire and release the update's monitor before posting.
    synchronized (update) {
    }

    // The handler is read after the synchronized block on the update has been entered and exited.
    Handler handler = (Handler) this.primary;
    if (handler != null) {
      handler.post(new app.imaging.ActionTask(this, update, 10));
    }
  }

  /**
   * Serializes a record into the shared buffer built by the kind 13 constructor. Reset empties the
   * buffer, so each call returns only its own record. The layout is the bytes of a, a zero byte,
   * the bytes of b, a zero byte, two 8-byte longs, then e. For example, a = "x" and b = "y" begin
   * with x, 0, y, 0.
   */
  public byte[] encodeRecord(p4.a_2 record) {
    ByteArrayOutputStream byteArrayStream = (ByteArrayOutputStream) this.primary;
    DataOutputStream dataStream = (DataOutputStream) this.secondary;
    byteArrayStream.reset();
    try {
      // DataOutputStream.writeBytes keeps only the low byte of each char.
      dataStream.writeBytes(record.a);
      dataStream.writeByte(0);
      dataStream.writeBytes(record.b);
      dataStream.writeByte(0);
      dataStream.writeLong(record.c);
      dataStream.writeLong(record.d);
      dataStream.write(record.e);

      dataStream.flush();
      // toByteArray returns a copy, so later calls do not change arrays already handed out.
      return byteArrayStream.toByteArray();
    } catch (IOException e) {
      // An IOException from the in-memory stream is rethrown as an unchecked exception.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the ids of work specs whose prerequisite is id, in cursor order. The result is an
   * empty list when there are none.
   */
  public ArrayList getDependentWorkIds(String id) {
    t5.q query = t5.q.c(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
    query.b(1, id);
    WorkDatabase db = (WorkDatabase_Impl) this.primary;
    // Called on the database before the query runs.
    db.b();
    Cursor cursor = ff_2.a(db, query, false);

    ArrayList list;
    try {
      list = new ArrayList(cursor.getCount());

      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
      query.t();
    }

    return list;
  }

  /**
   * Looks up the activity that would handle intent. It returns a map with activityName,
   * packageName and appName, or null when nothing resolves or no context is stored.
   */
  public HashMap resolveActivityInfo(Intent intent) {
    Context context = (Context) secondary;
    if (context == null) {
      Log.wtf("IntentSender", "Trying to resolve an activity before the applicationContext was initialized.");
      return null;
    } else {
      PackageManager packageManager = context.getPackageManager();
      ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 65536);

      if (resolveInfo != null) {
        HashMap<String, Object> activityInfo = new HashMap<>();
        activityInfo.put("activityName", resolveInfo.activityInfo.name);
        activityInfo.put("packageName", resolveInfo.activityInfo.packageName);
        activityInfo.put("appName", resolveInfo.loadLabel(packageManager));
        return activityInfo;
      }

      return null;
    }
  }

  /**
   * Starts an activity through the Activity in primary when present, otherwise through the
   * application context in secondary.
   */
  public void sendIntent(Intent intent) {
    Context context = (Context) secondary;
    if (context == null) {
      Log.wtf("IntentSender", "Trying to send an intent before the applicationContext was initialized.");
      return;
    }

    Log.v("IntentSender", "Sending intent " + intent);

    Activity activity = (Activity) primary;
    if (activity != null)
      activity.startActivity(intent);

    else {
      // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
      // The flag is added to the caller's intent object.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * Starts a service the same way as sendIntent, with the Activity in primary when set and
   * otherwise the context in secondary, where the same flag is added.
   */
  public void sendServiceIntent(Intent intent) {
    Context context = (Context) secondary;
    if (context == null) {
      Log.wtf("IntentSender", "Trying to send an intent before the applicationContext was initialized.");
      return;
    }

    Log.v("IntentSender", "Sending service intent " + intent);

    Activity activity = (Activity) primary;
    if (activity != null)
      activity.startService(intent);

    else {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startService(intent);
    }
  }

  /**
   * Kind 12 accepts 16 or 32 bytes; every other kind accepts 32, 48 or 64. For example, 24 fails
   * for any kind, and 48 fails for kind 12. A valid size is stored in primary for the parameter
   * builders.
   */
  public void setKeySize(int size) throws InvalidAlgorithmParameterException {
    switch (kind) {
      case 12:
        if (size != 16 && size != 32) {
          throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
        }

        primary = size;
        return;
      default:
        if (size != 32 && size != 48 && size != 64) {
          throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", Integer.valueOf(size)));
        }

        primary = size;
        return;
    }
  }

  /**
   * Removes the completion source held in primary from the pending map in secondary when its task
   * completes.
   */
  @Override
  public void onComplete(ba.k_2 taskState) {
    ((Map) ((PendingTasks) this.secondary).c).remove((ba.l_2) this.primary);
  }

  @Override
  public void t() {
    // Posts a new s3.p_2 for the target onto the target's c.
    s3.s_2 target = (s3.s_2) secondary;
    target.c.post(new s3.p_2(target, 0));
  }

  /**
   * Ignores id and type and always returns the object in primary.
   */
  @Override
  public l0_2 z(int id, int type) {
    return (b1_2) primary;
  }

  /**
   * Opens two preference files with mode 0. The file in primary is named for the package, as
   * "FlutterSecureStorageConfiguration:" plus the package name, and the file in secondary is the
   * shared base file.
   */
  public ConfigHolder(Context context, String packageName) {
    kind = 2;
    final String APP_PREFERENCES = "FlutterSecureStorageConfiguration";
    primary = context.getSharedPreferences(APP_PREFERENCES + ":" + packageName, 0);
    secondary = context.getSharedPreferences(APP_PREFERENCES, 0);
  }

  /**
   * The incoming client is not stored.
   */
  public ConfigHolder(String factory, b9.b_2 outgoingClient, t1.t_2 incomingClient) {
    kind = 21;
    secondary = factory;
    primary = outgoingClient;
  }

  /**
   * The TimeoutTask in secondary is built over the same database as primary.
   */
  public ConfigHolder(WorkDatabase_Impl workSpecDao) {
    kind = 0;
    primary = workSpecDao;
    secondary = new TimeoutTask(workSpecDao, 0);
  }

  public ConfigHolder(a0.k_2 config, a0.p_2 backgroundRemover) {
    this.kind = 3;
    primary = config;
    secondary = backgroundRemover;
  }

  public ConfigHolder(s.s_2 imageRef) {
    this.kind = 16;
    primary = imageRef;
    this.secondary = null;
  }

  public ConfigHolder(ga.b1_2 binding, int[] freeSpacePadding) {
    kind = 4;
    // Primary holds the value that k0_2.m derives from the binding, and secondary keeps the
    // padding array.
    primary = k0_2.m(binding);
    secondary = freeSpacePadding;
  }

  /**
   * Initializes the slots by kind. Kind 7 pairs an empty map with g3.b_2.b for applyState. Kind 10
   * pairs a lock with an insertion-ordered map. Kind 13 pairs a 512-byte growable buffer with its
   * data stream for encodeRecord. Any kind not listed gets an empty set and an empty map.
   */
  public ConfigHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      case 7:
        this.primary = new HashMap<>();
        this.secondary = g3.b_2.b;
        return;
      case 10:
        this.primary = new ReentrantLock();
        this.secondary = new LinkedHashMap<>();
        return;
      case 13: {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
        this.primary = stream;
        this.secondary = new DataOutputStream(stream);
        return;
      }
      case 20: {
        x.j_2 holder = new x.j_2();
        holder.a = kb_2.c(kotlin.collections.CollectionsKt.emptyList());
        this.primary = holder;
        this.secondary = new ua.f0_2(20);
        return;
      }
      default:
        this.primary = kotlin.collections.SetsKt.emptySet();
        this.secondary = kotlin.collections.MapsKt.emptyMap();
        return;
    }
  }
}
