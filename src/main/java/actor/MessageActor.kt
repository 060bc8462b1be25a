package actor

/** An actor's parts that ChannelConsumer drains: its scope, consumer, queue and count of remaining messages. */
class MessageActor(
    @JvmField val scope: Any?,
    @JvmField val consumeMessage: Any?,
    @JvmField val messageQueue: Any?,
    @JvmField val remainingMessages: Any?,
)
