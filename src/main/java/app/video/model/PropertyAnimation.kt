/*
 * Describes one timed change of a property from a start value to an end value and gives the value
 * at any moment. Times come in as milliseconds but are held as microseconds, so valueAt expects
 * microseconds counted from the start of the effect. Before the delay it returns the start value,
 * after delay plus duration it returns the end value, and in between it passes the elapsed time to
 * the supplied easing function.
 */
package app.video.model

//Animates some property
data class PropertyAnimation(
    val property: AnimatedProperty,
    //in millis
    val delayMs: Int,
    //in millis
    val durationMs: Int,
    val startValue: Double,
    val endValue: Double,
    //arguments from left to right is: start, end, current, duration
    val easingFunction: (Double, Double, Double, Double) -> Double
) {

    /**
     * Closed set of animatable properties; each subclass carries a Double and offers a shared
     * instance whose value is 0.0 or 1.0.
     */
    sealed class AnimatedProperty(val value: Double){
        class PropertyVariantA(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantA(0.0)
            }
        }
        class PropertyVariantB(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantB(1.0)
            }
        }
        class PropertyVariantC(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantC(1.0)
            }
        }
        class PropertyVariantD(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantD(1.0)
            }
        }
        class PropertyVariantE(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantE(0.0)
            }
        }
        class PropertyVariantF(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantF(0.0)
            }
        }
        class PropertyVariantG(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantG(1.0)
            }
        }
        class PropertyVariantH(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantH(0.0)
            }
        }
        class PropertyVariantI(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantI(1.0)
            }
        }
        class PropertyVariantJ(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantJ(1.0)
            }
        }
        class PropertyVariantK(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantK(1.0)
            }
        }
        class PropertyVariantL(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantL(0.0)
            }
        }
        class PropertyVariantM(value: Double): AnimatedProperty(value){
            companion object{
                val instance = PropertyVariantM(0.0)
            }
        }
    }

    /**
     * Converted once at construction so that valueAt compares in microseconds; for example 200 ms
     * becomes 200000.0.
     */
    private val delayUs = (delayMs * 1000).toDouble()
    private val durationUs = (durationMs * 1000).toDouble()

    private val startUs = delayUs.toLong()
    private val endUs = startUs + durationUs.toLong()

    /**
     * With delayMs 200 and durationMs 500: at 100000 us the start value comes back; at 450000 us
     * the easing sees current 250000 of duration 500000; at 800000 us the elapsed 600000 exceeds
     * the duration, so the end value comes back.
     */
    fun valueAt(effectTimeUs: Double): Double {
        return when {
            effectTimeUs < delayUs -> {
                startValue
            }
            // The test is strictly greater, so an elapsed time exactly equal to the duration still
            // goes through the easing function, with current equal to duration.
            effectTimeUs - delayUs > durationUs -> {
                endValue
            }
            else -> {
                easingFunction.invoke(
                    startValue,
                    endValue,
                    effectTimeUs - delayUs,
                    durationUs
                )
            }
        }
    }
}
