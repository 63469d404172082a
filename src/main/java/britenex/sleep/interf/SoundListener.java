package britenex.sleep.interf;

/**
 * Listener handed to the old SoundAdapter; the adapter keeps it but reports nothing through it.
 */
public interface SoundListener {
}
