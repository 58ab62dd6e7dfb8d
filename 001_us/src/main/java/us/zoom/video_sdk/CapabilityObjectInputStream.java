package us.zoom.video_sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the camera capabilities that the camera manager stores in the policy store. Only the
 * classes of a stored CameraCapabilityModel are resolved; any other class fails the read.
 */
public class CapabilityObjectInputStream extends ObjectInputStream {

    /**
     * Array classes are named in their JVM form, hence the "[L...;" entry. A new field type in the
     * model must be added here, or the read throws.
     */
    private static final Set<String> ALLOWED_CLASSES = new HashSet<>(Arrays.asList(
            "com.belrozo.nydus.camera.CameraCapabilityModel",
            "com.belrozo.nydus.VideoCapCapability",
            "[Lcom.belrozo.nydus.VideoCapCapability;",
            "java.util.HashMap",
            "java.lang.String"));

    public CapabilityObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // The name is checked before super.resolveClass, so a class outside the list is never
        // loaded.
        if (!ALLOWED_CLASSES.contains(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "not a camera capability class");
        }
        return super.resolveClass(desc);
    }
}
