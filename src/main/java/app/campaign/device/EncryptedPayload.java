package app.campaign.device;

/**
 * Declares no fields, so Gson serialises it as an empty object "{}".
 */
public class EncryptedPayload {
}
