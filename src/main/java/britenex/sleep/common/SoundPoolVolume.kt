/*
 * Mutable pair of left and right volume floats, compared by value as a data class.
 */
package britenex.sleep.common

data class SoundPoolVolume(
        var leftVolume: Float,
        var rightVolume: Float)
