/*
 * Handles bridge messages in one of nine ways, chosen by an integer code fixed at construction.
 * Some codes reply to the incoming message at once: with a success flag, a CRC32 or SHA-1 of its
 * data string, or a batch of UUIDs. Others record the battery level, pass the message to
 * AdServices, reset AdServices, or hand work to AdUtils' async runner or executor. The no-argument
 * constructor fixes the code at 8 and registers the instance for custom controller messages, so
 * each such message is queued as a bridge task carrying its type and text.
 */
package app.ad;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

import app.bridge.BridgeHandler;
import app.core.AdController;
import app.core.AdRuntime;
import app.di.Helpers;

public final class ControlMessageHandler implements MessageListener {
    public final int action;

    /**
     * Codes 0 to 8 select a fixed case; any other value runs the executor-based prefetch in the
     * default branch.
     */
    public ControlMessageHandler(int action) {
        this.action = action;
    }

    public ControlMessageHandler() {
        action = 8;
        // Construction itself registers the instance, so creating one this way is enough for it to
        // receive custom controller messages.
        AdController.registerHandler("CustomMessage.controller_send", this);
    }

    @Override
    public final void onMessage(AdMessage message) {
        switch (action) {
            case 0: {
                JsonObjectWrapper result = new JsonObjectWrapper();
                JsonUtils.putBoolean(result, "success", true);
                AdMessage reply = message.reply(result);
                reply.send();
            }
            break;
            case 1:
            {
                PrefetchTask task = new PrefetchTask(message, 0);

                AdUtils.runAsync(task);
            }
                break;
            case 2: {
                AdServices services = AdServices.getInstance();
                services.dispatch(message);
            }
            break;
            case 3: {
                // Written to a static field, so the latest message's level replaces the previous
                // one for every reader.
                DeviceState.batteryLevel = message.json.getInt("level");
                break;
            }
            case 4: {
                JsonObjectWrapper result = new JsonObjectWrapper();
                JsonObjectWrapper json = message.json;
                String data = json.getString("data");
                ThreadPoolExecutor executor = AdUtils.executor;
                CRC32 crc32 = new CRC32();

                int length = data.length();
                int index = 0;
                while (index < length) {
                    // CRC32.update(int) uses only the low eight bits of its argument, so each char
                    // adds one byte and a character above 255 counts as its low byte.
                    crc32.update(data.charAt(index));
                    ++index;
                }

                long checksum = crc32.getValue();
                // getValue ranges from 0 to 2^32-1. The int cast wraps the upper half to negative
                // values, so 0xFFFFFFFF is sent as -1.
                JsonUtils.putInt((int) checksum, result, "crc32");
                AdMessage msg = message.reply(result);
                msg.send();
            }
            break;
            case 5: {
                JsonObjectWrapper result = new JsonObjectWrapper();
                JsonObjectWrapper json = message.json;
                String data = json.getString("data");
                String hash = AdUtils.sha1(data);
                JsonUtils.putString(result, "sha1", hash);
                AdMessage msg = message.reply(result);
                msg.send();
            }
            break;
            case 6: {
                JsonObjectWrapper json = message.json;
                int count = json.getInt("number");
                JsonObjectWrapper result = new JsonObjectWrapper();
                ThreadPoolExecutor executor = AdUtils.executor;
                BridgeHandler uuids = new BridgeHandler();

                int index = 0;
                // A number of zero or less leaves the uuids array empty.
                while (index < count) {
                    uuids.addString(AdUtils.newUuid());
                    index++;
                }

                JsonUtils.putArray(result, "uuids", uuids);
                AdMessage reply = message.reply(result);
                reply.send();
                break;
            }
            case 7: {
                AdServices services = AdServices.getInstance();
                services.reset();
                break;
            }
            case 8: {
                JsonObjectWrapper json = message.json;
                String type = json.getString("type");
                String text = json.getString("message");
                Runnable bridgeTask = new BridgeMessageTask(0, type, text, 0);

                AdUtils.runAsync(bridgeTask);
                break;
            }
            default: {
                PrefetchTask task = new PrefetchTask(message, 1);

                // If the executor refuses the task, device-info retrieval counts as fatal: the
                // error is logged and the session controller is disabled.
                boolean submitted = AdUtils.trySubmit(AdUtils.executor, task);
                if (!submitted) {
                    String text = ((StringBuilder) Helpers.createWithText(27, "Error retrieving device info, disabling AdColony.").c).toString();
                    AdSessionController sessionController = AdRuntime.getSessionController();
                    AdSessionController.Logger logger = sessionController.getLogger();
                    logger.log(true, text, 0, 0);

                    sessionController.disable();
                }
            }
        }

    }
}
