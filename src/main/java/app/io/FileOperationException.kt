package app.io

import java.io.File
import java.io.IOException

public open class FileOperationException : IOException {

    /**
     * Creates a new instance of the [FileOperationException] class.
     *
     * @param source the source file.
     * @param destination the destination file of the operation, if any.
     * @param reason the text appended to the message, if any.
     */
    public constructor(source: File, destination: File?, reason: String?) :
            super(buildMessage(source, destination, reason))
}

/**
 * The message is the source, then " -> destination" and ": reason" when each is non-null; for
 * example a.txt, b.txt and "exists" give "a.txt -> b.txt: exists".
 */
private fun buildMessage(source: File, destination: File?, reason: String?): String {
    val builder = StringBuilder("$source")

    if (destination != null) {
        builder.append(" -> $destination")
    }

    if (reason != null) {
        builder.append(": $reason")
    }

    return builder.toString()
}
