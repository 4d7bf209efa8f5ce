/*
 * Bundles many unrelated deferred computations into one function object: each instance keeps one
 * argument and a switchId, and invoke casts the argument to the type its branch expects, then
 * builds, fetches or runs one thing. The branches cover camera service and metadata lookups, a
 * broadcast PendingIntent for geofence events, a share provider authority string, cancelling and
 * rescheduling background work, registering a lifecycle callback, restarting a timer, and
 * assembling the camera2 quirk collection for one camera. Instances share no state, so each result
 * depends only on the argument, the device build fields and the helpers called. Any switchId
 * outside 0 to 18 falls to the timer branch, and an argument of the wrong type fails with
 * ClassCastException only when invoke runs.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk
import cameracore.CameraDeviceInfo
import cameracore.CameraRepository
import camerahost.CameraContextHolder
import camerainfo.CameraInfoImpl
import camera.config.CameraInfoUtils
import cameraquirks.QuirkRegistry
import cameraservice.CameraServiceHolder
import camera.CameraInfoSource
import camera.StreamConfigSource
import com.evsarix.fursuittv.GeofenceBroadcastReceiver
import app.camera.CharacteristicsReader
import app.camera.ShareContextHolder
import app.camera.StateHolder
import device.DeviceInfo2
import app.bridge.ExecutorProvider
import futures.FutureFactory
import futures.ImmediateFuture
import app.bridge3.GeofencePrefs
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import jobs.JobSchedulerCompat
import jobs.JobSchedulerUtils
import owners.LifecycleActivity
import owners.LifecycleCallback2
import providers.QuirkSupplier
import quirksettings.AbsentValue
import quirksettings.QuirkCollection
import quirksettings.QuirkSettings
import quirksettings.QuirkSettingsHolder
import app.imaging.SharedSettings
import state.CameraState
import m3.AuthorityBuilder
import camera.config.ThreadConfig
import threading.ThreadConfigWrapper
import timer.TimerController
import util.DebugLog
import util.DeviceTypeChecks
import util.ModelChecks
import workinit.WorkInitUtils
import workmanager.CancelWorkParams
import workmanager.WorkInitializer
import workmanager.WorkRescheduler

// Lazily provides one of several values, chosen by switchId.
class q0_2(
    val argument: Any?,
    val switchId: Int,
) : () -> Any? {
    /**
     * Work happens only when invoke is called, and again on every call, because no branch caches
     * its result. Branches 10, 11, 17 and the default run only for their side effects and return
     * Unit, so callers of those ids get Unit back. Each switchId must be paired with the argument
     * type its branch casts to, because nothing checks the pairing before this point.
     */
    override fun invoke(): Any? {
        return when (switchId) {
            0 -> p0_2.e(argument as b1_2)
            // The provider is queried on each invoke, so later calls can see a different state
            // from the first one.
            1 -> (argument as StateHolder).stateProvider.get() as CameraState
            2 -> ThreadConfigWrapper(argument as ThreadConfig)
            // The argument is itself a function, so the Handler is created or fetched only when
            // this branch runs, not when the instance is built.
            3 -> (argument as () -> Any?).invoke() as Handler
            4 -> (argument as ExecutorProvider).invoke() as Executor
            5 -> SharedSettings(argument as Context)
            6 -> {
                val geofencePrefs = argument as GeofencePrefs
                val intent = Intent(geofencePrefs.context, GeofenceBroadcastReceiver::class.java)
                // From API 31 (S), a PendingIntent must declare its mutability or creation throws.
                // FLAG_MUTABLE lets the side that fires the intent add extras to it.
                // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its
                // extras.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else
                    PendingIntent.FLAG_UPDATE_CURRENT
                // Request code 0 and the same explicit receiver intent match on every call, so
                // repeated calls refer to one PendingIntent rather than creating new ones.
                PendingIntent.getBroadcast(geofencePrefs.context, 0, intent, flags)
            }
            7 -> {
                val shareHolder = argument as ShareContextHolder
                // The activity is used when present, and the plain context otherwise. Both yield
                // the app's package name, which becomes the authority prefix: for example, package
                // com.example.app followed by the fixed suffix on the next line.
                val host = ((shareHolder.activity as Activity?) ?: (shareHolder.context as Context)).packageName
                AuthorityBuilder.concat(host, ".flutter.share_provider")
            }
            8 -> CameraInfoImpl((argument as CameraInfoSource).cameraProperties)
            // checkNotNull throws IllegalStateException when the characteristics hold no stream
            // configuration map. The caller therefore gets a map or an exception, never null.
            9 -> checkNotNull(((argument as StreamConfigSource).metadata as CharacteristicsReader).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) as StreamConfigurationMap
            10 -> {
                // Unit is returned so that this side-effect-only branch still gives invoke a
                // value.
                WorkInitUtils.initialize(argument as WorkInitializer)
                Unit
            }
            11 -> {
                // Cancels all scheduled jobs, resets the scheduled state of work and schedules it again.
                val config = argument as CancelWorkParams
                val database = config.workDatabase
                val sdkInt = Build.VERSION.SDK_INT
                val context = config.context
                // On API 34 and above, every job of the app's scheduler is cancelled through
                // JobSchedulerCompat first. The listing and per-id cancelling below then run on
                // every API level.
                if (sdkInt >= 34) {
                    JobSchedulerCompat.jobScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = JobSchedulerUtils.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips the loop, and the database update below still
                // runs.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (job in pendingJobs) {
                        // Cancels each pending job by its id, one call per job.
                        JobSchedulerUtils.cancelJob(jobScheduler, (job as JobInfo).id)
                    }
                }
                val workSpecDao = database.u()
                val daoDatabase = workSpecDao.database
                daoDatabase.b()
                // The update statement is borrowed from a pool, so it must go back whatever
                // happens. The outer finally returns it even if the update or daoDatabase.c
                // throws.
                val statementPool = workSpecDao.resetScheduledStatement
                val statement = statementPool.acquire()
                try {
                    daoDatabase.c()
                    // The inner finally runs daoDatabase.k whether or not executeUpdateDelete
                    // throws. daoDatabase.p is reached only after the update succeeds.
                    try {
                        statement.executeUpdateDelete()
                        daoDatabase.p()
                    } finally {
                        daoDatabase.k()
                    }
                } finally {
                    statementPool.release(statement)
                }
                // Rescheduling runs only after the update statement has completed without
                // throwing. An exception above leaves this branch before any scheduler is called.
                WorkRescheduler.schedule(config.configuration, database, config.schedulers)
                Unit
            }
            12 -> {
                val sizes = (argument as CamcorderProfileResolutionQuirk).a.a(34)
                // A null result from the resolution query becomes an empty list, so this branch
                // always returns a List.
                val resolutions = if (sizes != null) sizes.toList() else emptyList()
                // Level 3 is Log.DEBUG, so the resolutions are logged only when debug output is
                // enabled for tag CXCP.
                if (DebugLog.isLoggable(3, "CXCP")) {
                    Log.d("CXCP", "supportedResolutions = $resolutions")
                }
                resolutions
            }
            13 -> {
                // Collects the camera2 quirks that apply to this device and camera.
                val registry = argument as QuirkRegistry
                val settingsHolder = QuirkSettingsHolder.instance
                val settings = try {
                    // Reads the stored value from the observable's AtomicReference. An AbsentValue
                    // marker is mapped to a future of null instead of wrapping the marker, and the
                    // value is read synchronously with get().
                    val current = (settingsHolder.observable.state as AtomicReference<*>).get()
                    (if (current is AbsentValue) ImmediateFuture(null, 1) else FutureFactory.immediateFuture(current)).get() as QuirkSettings
                } catch (e: ExecutionException) {
                    // Both checked exceptions of Future.get are rethrown as AssertionError,
                    // because an already-completed future is not expected to fail or be
                    // interrupted.
                    throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                } catch (e: InterruptedException) {
                    throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                }
                // Quirks are appended in the fixed order below. The same list backs the returned
                // collection on both paths.
                val quirkList = ArrayList<Any>()
                val characteristics = registry.metadata
                // Without camera characteristics no device checks run, and the branch ends with
                // the error log and an empty collection further down.
                if (characteristics != null) {
                    // Every quirk below follows this pattern: shouldEnableQuirk receives the quirk
                    // class and the default decision computed here, and the quirk is added only
                    // when the call returns true.
                    if (settings.shouldEnableQuirk(AeFpsRangeLegacyQuirk::class.java, CameraInfoUtils.isLegacyHardware(characteristics))) {
                        quirkList.add(AeFpsRangeLegacyQuirk(characteristics))
                    }
                    val isSamsung = "Samsung".equals(Build.MANUFACTURER, true) || "Samsung".equals(Build.BRAND, true)
                    // In camera2, LENS_FACING 0 is LENS_FACING_FRONT and 1 is LENS_FACING_BACK. A
                    // missing value compares as null and gives false. The manufacturer-or-brand
                    // match counts only below API 33 (TIRAMISU).
                    val shouldAddAfFlip = if (isSamsung && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                        ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0 else false
                    if (settings.shouldEnableQuirk(AfRegionFlipHorizontallyQuirk::class.java, shouldAddAfFlip)) {
                        quirkList.add(AfRegionFlipHorizontallyQuirk())
                    }
                    CameraInfoUtils.isLegacyHardware(characteristics)
                    // A default of false means this quirk is added only when the settings turn it
                    // on.
                    if (settings.shouldEnableQuirk(AspectRatioLegacyApi21Quirk::class.java, false)) {
                        quirkList.add(AspectRatioLegacyApi21Quirk())
                    }
                    // Built from the registry's stream configuration map, so that map is read only
                    // for legacy hardware or when the settings force the quirk.
                    if (settings.shouldEnableQuirk(CamcorderProfileResolutionQuirk::class.java, CameraInfoUtils.isLegacyHardware(characteristics))) {
                        quirkList.add(CamcorderProfileResolutionQuirk(registry.streamConfigurationMap))
                    }
                    val cfManufacturers = CameraNoResponseWhenEnablingFlashQuirk.a
                    // Model names are case-converted with Locale.ROOT, so the result does not
                    // depend on the device language. Each check uses upper or lower case to suit
                    // its own model list, and a listed name must be in that same case to match.
                    val cfModel = Build.MODEL.uppercase(Locale.ROOT)
                    val shouldAddCfNoResponse = cfModel in cfManufacturers &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 1
                    if (settings.shouldEnableQuirk(CameraNoResponseWhenEnablingFlashQuirk::class.java, shouldAddCfNoResponse)) {
                        quirkList.add(CameraNoResponseWhenEnablingFlashQuirk())
                    }
                    if (settings.shouldEnableQuirk(CaptureSessionStuckQuirk::class.java, false)) {
                        quirkList.add(CaptureSessionStuckQuirk())
                    }
                    // A default of true means this quirk is added on every device unless the
                    // settings turn it off.
                    if (settings.shouldEnableQuirk(CloseCaptureSessionOnVideoQuirk::class.java, true)) {
                        quirkList.add(CloseCaptureSessionOnVideoQuirk())
                    }
                    if (settings.shouldEnableQuirk(ConfigureSurfaceToSecondarySessionFailQuirk::class.java, CameraInfoUtils.isLegacyHardware(characteristics))) {
                        quirkList.add(ConfigureSurfaceToSecondarySessionFailQuirk())
                    }
                    // Default true again, so this quirk is present unless the settings disable it.
                    if (settings.shouldEnableQuirk(FinalizeSessionOnCloseQuirk::class.java, true)) {
                        quirkList.add(FinalizeSessionOnCloseQuirk())
                    }
                    val flashModels = FlashTooSlowQuirk.a
                    val model = Build.MODEL.uppercase(Locale.ROOT)
                    // This is a prefix match: any model that starts with a listed entry qualifies.
                    // For example, an entry "ABC" matches model "ABC-1". Most of the other checks
                    // use exact membership instead.
                    val shouldAddFlashTooSlowQuirk = flashModels.any { model.startsWith(it) } &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 1
                    if (settings.shouldEnableQuirk(FlashTooSlowQuirk::class.java, shouldAddFlashTooSlowQuirk)) {
                        quirkList.add(FlashTooSlowQuirk())
                    }
                    val autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a
                    val autoModel = Build.MODEL.lowercase(Locale.ROOT)
                    val shouldAddAutoFlashFailQuirk = autoModel in autoFlashModels &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0
                    if (settings.shouldEnableQuirk(ImageCaptureFailWithAutoFlashQuirk::class.java, shouldAddAutoFlashFailQuirk)) {
                        quirkList.add(ImageCaptureFailWithAutoFlashQuirk())
                    }
                    val notFireModels1 = ImageCaptureFlashNotFireQuirk.b
                    val model1 = Build.MODEL.lowercase(Locale.ROOT)
                    val shouldNotFire1 = (model1 in notFireModels1 &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0)
                    val notFireModels2 = ImageCaptureFlashNotFireQuirk.a
                    val model2 = Build.MODEL.lowercase(Locale.ROOT)
                    // There are two routes here. A model in the first list qualifies only on the
                    // front lens, while a model in the second list qualifies on any lens.
                    val shouldAddFlashNotFireQuirk = shouldNotFire1 || model2 in notFireModels2
                    if (settings.shouldEnableQuirk(ImageCaptureFlashNotFireQuirk::class.java, shouldAddFlashNotFireQuirk)) {
                        quirkList.add(ImageCaptureFlashNotFireQuirk())
                    }
                    val washedOutModels = ImageCaptureWashedOutImageQuirk.a
                    val uppercaseModel = Build.MODEL.uppercase(Locale.ROOT)
                    // An exact uppercase model match, limited to the back-facing lens.
                    val shouldAddWashedOutQuirk = uppercaseModel in washedOutModels &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 1
                    if (settings.shouldEnableQuirk(ImageCaptureWashedOutImageQuirk::class.java, shouldAddWashedOutQuirk)) {
                        quirkList.add(ImageCaptureWashedOutImageQuirk())
                    }
                    val underexposureModels = ImageCaptureWithFlashUnderexposureQuirk.a
                    val lowerModel = Build.MODEL.lowercase(Locale.ROOT)
                    val shouldAddUnderexposureQuirk = lowerModel in underexposureModels &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 1
                    if (settings.shouldEnableQuirk(ImageCaptureWithFlashUnderexposureQuirk::class.java, shouldAddUnderexposureQuirk)) {
                        quirkList.add(ImageCaptureWithFlashUnderexposureQuirk())
                    }
                    val corruptImageDevices = JpegHalCorruptImageQuirk.a
                    val deviceLowercase = Build.DEVICE.lowercase(Locale.ROOT)
                    // This matches Build.DEVICE, the device codename, rather than Build.MODEL as
                    // the neighbouring checks do.
                    if (settings.shouldEnableQuirk(JpegHalCorruptImageQuirk::class.java, deviceLowercase in corruptImageDevices)) {
                        quirkList.add(JpegHalCorruptImageQuirk())
                    }
                    val jpegDownsizingQuirk = JpegCaptureDownsizingQuirk.a
                    val jpegModels = JpegCaptureDownsizingQuirk.b
                    val modelLowercase = Build.MODEL.lowercase(Locale.ROOT)
                    val shouldAddJpegQuirk = modelLowercase in jpegModels &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0
                    if (settings.shouldEnableQuirk(JpegCaptureDownsizingQuirk::class.java, shouldAddJpegQuirk)) {
                        // The shared instance read above is added, unlike the other quirks, which
                        // each get a new object.
                        quirkList.add(jpegDownsizingQuirk)
                    }
                    if (settings.shouldEnableQuirk(PreviewOrientationIncorrectQuirk::class.java, CameraInfoUtils.isLegacyHardware(characteristics))) {
                        quirkList.add(PreviewOrientationIncorrectQuirk())
                    }
                    if (settings.shouldEnableQuirk(TextureViewIsClosedQuirk::class.java, false)) {
                        quirkList.add(TextureViewIsClosedQuirk())
                    }
                    val torchFlashModels = TorchFlashRequiredFor3aUpdateQuirk.a
                    val torchModelUpperCase = Build.MODEL.uppercase(Locale.ROOT)
                    // An exact uppercase model match, limited to front-facing cameras.
                    val shouldAddTorchFlashQuirk = torchModelUpperCase in torchFlashModels &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0
                    if (settings.shouldEnableQuirk(TorchFlashRequiredFor3aUpdateQuirk::class.java, shouldAddTorchFlashQuirk)) {
                        quirkList.add(TorchFlashRequiredFor3aUpdateQuirk())
                    }
                    val isMoto = "Motorola".equals(Build.MANUFACTURER, true) || "Motorola".equals(Build.BRAND, true)
                    val isXiaomi = "Xiaomi".equals(Build.MANUFACTURER, true) || "Xiaomi".equals(Build.BRAND, true)
                    // Each clause pairs an exact, case-insensitive model name with a
                    // manufacturer-or-brand flag. The same model string from another maker
                    // therefore does not qualify.
                    val shouldAddYuvShiftQuirk = (isMoto && "MotoG3".equals(Build.MODEL, true)) ||
                            (isSamsung && "SM-G532F".equals(Build.MODEL, true)) ||
                            (isSamsung && "SM-J700F".equals(Build.MODEL, true)) ||
                            (isSamsung && "SM-A920F".equals(Build.MODEL, true)) ||
                            (isSamsung && "SM-J415F".equals(Build.MODEL, true)) ||
                            (isXiaomi && "Mi A1".equals(Build.MODEL, true))
                    if (settings.shouldEnableQuirk(YuvImageOnePixelShiftQuirk::class.java, shouldAddYuvShiftQuirk)) {
                        quirkList.add(YuvImageOnePixelShiftQuirk())
                    }
                    val isHuawei = "Huawei".equals(Build.MANUFACTURER, true) || "Huawei".equals(Build.BRAND, true)
                    val isOppo = "Oppo".equals(Build.MANUFACTURER, true) || "Oppo".equals(Build.BRAND, true)
                    // Same structure as the shift check: exact case-insensitive models, each gated
                    // by its maker flag.
                    val shouldAddPreviewStretchQuirk = (isHuawei && "HUAWEI ALE-L04".equals(Build.MODEL, true)) ||
                            (isSamsung && "sm-j320f".equals(Build.MODEL, true)) ||
                            (isSamsung && "sm-j700f".equals(Build.MODEL, true)) ||
                            (isSamsung && "sm-j111f".equals(Build.MODEL, true)) ||
                            (isOppo && "A37F".equals(Build.MODEL, true)) ||
                            (isSamsung && "sm-j510fn".equals(Build.MODEL, true))
                    if (settings.shouldEnableQuirk(PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java, shouldAddPreviewStretchQuirk)) {
                        quirkList.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
                    }
                    // Repeats the manufacturer-or-brand test used in the stretch check, so every
                    // device of that maker gets a true default whatever its model.
                    val shouldAddHuaweiQuirk = "Huawei".equals(Build.MANUFACTURER, true) || "Huawei".equals(Build.BRAND, true)
                    if (settings.shouldEnableQuirk(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, shouldAddHuaweiQuirk)) {
                        quirkList.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
                    }
                    // The default needs both the maker match and legacy hardware level.
                    val shouldAddQuickCaptureQuirk = isSamsung && CameraInfoUtils.isLegacyHardware(characteristics)
                    if (settings.shouldEnableQuirk(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk::class.java, shouldAddQuickCaptureQuirk)) {
                        quirkList.add(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk())
                    }
                    // Any single clause is enough for a true default. One clause also requires
                    // exactly API 29, one uses a model prefix, and one matches either of two
                    // device codenames.
                    val shouldAddVideoCaptureBindQuirk = DeviceTypeChecks.isListedPhone() || DeviceTypeChecks.isListedModel() ||
                            DeviceTypeChecks.isListedDevice() || DeviceTypeChecks.isListedProduct() ||
                            ("pixel 4 xl".equals(Build.MODEL, true) && Build.VERSION.SDK_INT == 29) ||
                            (isMoto && "moto e13".equals(Build.MODEL, true)) ||
                            (isSamsung && ("gta8".equals(Build.DEVICE, true) || "gta8wifi".equals(Build.DEVICE, true))) ||
                            (isSamsung && Build.MODEL.startsWith("SM-A536")) ||
                            DeviceInfo2.hasVideoCaptureIssue()
                    if (settings.shouldEnableQuirk(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, shouldAddVideoCaptureBindQuirk)) {
                        quirkList.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
                    }
                    // equals with ignoreCase true accepts any casing of the model, and only the
                    // front-facing lens qualifies.
                    val shouldAddTemporalNoiseQuirk = "Pixel 8".equals(Build.MODEL, true) &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 0
                    if (settings.shouldEnableQuirk(TemporalNoiseQuirk::class.java, shouldAddTemporalNoiseQuirk)) {
                        quirkList.add(TemporalNoiseQuirk())
                    }
                    val videoSnapshotModels = ImageCaptureFailedForVideoSnapshotQuirk.a
                    val modelLower = Build.MODEL.lowercase(Locale.ROOT)
                    // Three routes: exact lowercase list membership, the DeviceInfo2 check that
                    // the video-bind rule also uses, or one maker-gated model.
                    val shouldAddVideoSnapshotQuirk = modelLower in videoSnapshotModels ||
                            DeviceInfo2.hasVideoCaptureIssue() || (isHuawei && "FIG-LX1".equals(Build.MODEL, true))
                    if (settings.shouldEnableQuirk(ImageCaptureFailedForVideoSnapshotQuirk::class.java, shouldAddVideoSnapshotQuirk)) {
                        quirkList.add(ImageCaptureFailedForVideoSnapshotQuirk())
                    }
                    if (settings.shouldEnableQuirk(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk::class.java, ModelChecks.isAffectedModel())) {
                        quirkList.add(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk())
                    }
                    // Each entry is cast to String and compared as a prefix of the lowercased
                    // model. Entries must therefore be lowercase to ever match, and only
                    // back-facing cameras qualify.
                    val shouldAddUltraWideFlashQuirk = (UltraWideFlashCaptureUnderexposureQuirk.a as Iterable<*>).any {
                        Build.MODEL.lowercase(Locale.ROOT).startsWith(it as String)
                    } &&
                            ((characteristics as CharacteristicsReader).get(CameraCharacteristics.LENS_FACING) as Int?) == 1
                    if (settings.shouldEnableQuirk(UltraWideFlashCaptureUnderexposureQuirk::class.java, shouldAddUltraWideFlashQuirk)) {
                        quirkList.add(UltraWideFlashCaptureUnderexposureQuirk())
                    }
                    val quirkCollection = QuirkCollection(quirkList)
                    DebugLog.debug("CameraQuirks", "camera2 CameraQuirks = " + QuirkCollection.describe(quirkCollection))
                    // This returns from invoke itself, not just from the when branch, and ends the
                    // call with the filled collection.
                    return quirkCollection
                }
                // Level 6 is Log.ERROR. The missing-metadata case is reported only when error
                // logging is enabled for tag CXCP.
                if (DebugLog.isLoggable(6, "CXCP")) {
                    Log.e("CXCP", "Failed to enable quirks: camera metadata injection failed")
                }
                // quirkList is still empty on this path, so the result is an empty collection.
                QuirkCollection(quirkList)
            }
            14 -> {
                val context = (argument as CameraContextHolder).context
                // Looks up the camera system service by its string name on every invoke.
                context.getSystemService("camera") as CameraManager
            }
            15 -> (argument as CameraServiceHolder).repositoryProvider.get() as CameraRepository
            16 -> {
                ((argument as QuirkSupplier).registry as QuirkRegistry).quirks().contains(UltraWideFlashCaptureUnderexposureQuirk::class.java)
            }
            17 -> {
                val owner = argument as LifecycleActivity
                owner.lifecycle.a(LifecycleCallback2(owner, 0))
                Unit
            }
            // The device info is fetched from the provider on each call.
            18 -> (argument as CameraRepository).deviceInfoProvider.get() as CameraDeviceInfo
            else -> {
                val timerController = argument as TimerController
                // The ticker is restarted only while the controller is active, and a null ticker
                // is skipped by the safe call.
                if (timerController.isActive) {
                    timerController.ticker?.start()
                }
                Unit
            }
        }
    }
}
