package u9;

/** MPEG-TS helpers: reads the PCR of a packet. */
public final class wb {
    /**
     * The PCR (90 kHz) of the TS packet at startOfPacket when it belongs to pcrPid and carries one in
     * its adaptation field; -9223372036854775807 otherwise.
     */
    public static long a(c3.v_2 packet, int startOfPacket, int pcrPid) {
        packet.M(startOfPacket);
        if (packet.a() < 5) {
            return -9223372036854775807L;
        }
        byte[] data = packet.a;
        int header = ((data[startOfPacket] & 0xFF) << 24) | ((data[startOfPacket + 1] & 0xFF) << 16)
                | ((data[startOfPacket + 2] & 0xFF) << 8) | (data[startOfPacket + 3] & 0xFF);
        if ((header & 0x800000) != 0) {
            return -9223372036854775807L;
        }
        int pid = (header & 0x1FFF00) >> 8;
        if (pid != pcrPid || (header & 0x20) == 0) {
            return -9223372036854775807L;
        }
        int adaptationFieldLength = data[startOfPacket + 4] & 0xFF;
        int flagsPosition = startOfPacket + 5;
        if (adaptationFieldLength >= 7 && packet.c - flagsPosition >= 7 && (data[flagsPosition] & 0x10) == 0x10) {
            int p = flagsPosition + 1;
            return ((data[p] & 0xFFL) << 25) | ((data[p + 1] & 0xFFL) << 17) | ((data[p + 2] & 0xFFL) << 9)
                    | ((data[p + 3] & 0xFFL) << 1) | ((data[p + 4] & 0xFFL) >> 7);
        }
        return -9223372036854775807L;
    }
}
