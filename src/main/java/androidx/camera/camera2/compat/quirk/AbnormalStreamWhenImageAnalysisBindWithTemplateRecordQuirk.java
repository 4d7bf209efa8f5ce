package androidx.camera.camera2.compat.quirk;

/** CameraX camera2 quirk marker: AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk. */
public final class AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk {
}
