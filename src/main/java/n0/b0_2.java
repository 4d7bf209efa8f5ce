package n0;

/** Camera info internal (CameraX). */
public final class b0_2 {
}
