package app.index;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ActivityProvider extends AdDispatcher {
    public ActivityProvider(AdSourceRegistry provider, ConfigResponse config, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(config.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long dataSize = 4;
        long offset = config.base + (index * config.stride);

        kind = provider.readInt(buffer, offset);
        flags = provider.readInt(buffer, offset + dataSize);
        reference = provider.readInt(buffer, offset + dataSize * 2);
        size = provider.readInt(buffer, offset + 20);
    }
}
