package com.zendesk.logger;

import android.util.Log;

import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats printed log messages.
 */
class LogFormatter {

    /**
     * Splits the text into lines of at most {@code requestedSize} characters, also breaking at line separators.
     * A size below 1 returns the text as a single line.
     */
    static List<String> wrapLines(String text, int requestedSize) {
        // Each segment between line separators is cut into chunks of requestedSize, e.g. "abcdefg"
        // with size 3 gives "abc", "def", "g". A trailing separator adds no empty line at the end.
        List<String> lines = new ArrayList<>();

        if (requestedSize < 1) {

            // ensures that for logging windows an empty line is still printed
            if (!StringUtils.hasLength(text)) {
                lines.add("");
            } else {
                lines.add(text);
            }
        } else {
            if (!StringUtils.hasLength(text)) {
                lines.add("");
            } else if (text.length() < requestedSize && text.indexOf(StringUtils.LINE_SEPARATOR) == -1) {
                lines.add(text);
            } else {

                int start = 0;
                int length = text.length();
                while (start < length) {

                    int newlineIndex = text.indexOf(StringUtils.LINE_SEPARATOR, start);
                    int end = (newlineIndex == -1) ? length : newlineIndex;

                    // The do-while runs at least once, so two separators in a row still produce
                    // one empty line.
                    do {
                        int substringEnd = Math.min(end, start + requestedSize);
                        lines.add(text.substring(start, substringEnd));
                        start = substringEnd;
                    } while (start < end);

                    // skip past the line separator to the start of the next line
                    start = end + 1;
                }
            }
        }

        return lines;
    }

    /**
     * Levels that are not one of the Log constants map to 'I', the same as Log.INFO.
     */
    static char levelToChar(int level) {
        char levelChar;
        switch (level) {
            case Log.DEBUG:
                levelChar = 'D';
                break;
            case Log.ERROR:
                levelChar = 'E';
                break;
            case Log.INFO:
                levelChar = 'I';
                break;
            case Log.VERBOSE:
                levelChar = 'V';
                break;
            case Log.WARN:
                levelChar = 'W';
                break;
            case Log.ASSERT:
                levelChar = 'A';
                break;
            default:
                levelChar = 'I';
                break;
        }
        return levelChar;
    }
}
