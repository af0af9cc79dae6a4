/*
 * Copies tracking URL lists from a video ad entity into a VideoAdInfo, using one setter for each
 * known event name. Each key of the entity's trackingEvents map is matched against a fixed set of
 * names, and the list stored under the matching key is passed to the setter. Keys outside the
 * switch are ignored. Event types missing from the map leave the tracker's current lists as they
 * are.
 */
package unnamed;

import com.talvirio.sdk.entity.SDKVideoAdEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class VideoTrackingDispatcher {

    /**
     * The entity's tracking map must be non-null; map keys are unique, so each setter is called at
     * most once per dispatch, and key order does not change the result.
     */
    public static void dispatch (VideoAdInfo tracker,SDKVideoAdEntity videoAdEntity){
        Map<String, ArrayList<String>> trackingEvents = videoAdEntity.getTrackingEvents();
        Set<String> keySet = trackingEvents.keySet();
        for(String eventType:keySet){
            // A switch on a String compares with equals, so names are case-sensitive: Close or
            // CLOSE is ignored.
            switch (eventType){
                case "close":
                    // Whatever list the map holds for this key, including null, is handed to the
                    // setter.
                    tracker.setCloseUrls( trackingEvents.get(eventType));
                    break;
                case "acceptInvitation":
                    tracker.setAcceptInvitationUrls( trackingEvents.get(eventType));
                    break;
                case "collapse":
                    tracker.setCollapseUrls( trackingEvents.get(eventType));
                    break;
                case "expand":
                    tracker.setExpandUrls( trackingEvents.get(eventType));
                    break;
                case "fullscreen":
                    tracker.setFullscreenUrls( trackingEvents.get(eventType));
                    break;
                case "resume":
                    tracker.setResumeUrls( trackingEvents.get(eventType));
                    break;
                case "rewind":
                    tracker.setRewindUrls( trackingEvents.get(eventType));
                    break;
                case "pause":
                    tracker.setPauseUrls( trackingEvents.get(eventType));
                    break;
                case "unmute":
                    tracker.setUnmuteUrls( trackingEvents.get(eventType));
                    break;
                case "mute":
                    tracker.setMuteUrls( trackingEvents.get(eventType));
                    break;
                case "complete":
                    tracker.setCompleteUrls( trackingEvents.get(eventType));
                    break;
                // Each progress point is matched separately; a map with only firstQuartile and
                // midpoint keys calls exactly those two setters.
                case "thirdQuartile":
                    tracker.setThirdQuartileUrls( trackingEvents.get(eventType));
                    break;
                case "firstQuartile":
                    tracker.setFirstQuartileUrls( trackingEvents.get(eventType));
                    break;
                case "midpoint":
                    tracker.setMidpointUrls( trackingEvents.get(eventType));
                    break;
                case "start":
                    tracker.setStartUrls( trackingEvents.get(eventType));
                    break;
                case "creativeView":
                    tracker.setCreativeViewUrls( trackingEvents.get(eventType));
                    break;
                case "engagedView":
                    tracker.setEngagedViewUrls( trackingEvents.get(eventType));
                    break;
                case "skip":
                    tracker.setSkipUrls( trackingEvents.get(eventType));
                    // With no default branch, an unknown key such as progress passes through
                    // without effect.
                    break;
            }
        }
    }

}
