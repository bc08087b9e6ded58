/*
 * Has no fields, so Gson maps any features object to an empty instance.
 */
package app.campaign.model;

public class Features {
}
