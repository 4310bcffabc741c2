package app.render

/**
 * Pairs a mask channel with an index.
 */
class ChannelBinding(val index: Int, val channel: ColorChannel)
