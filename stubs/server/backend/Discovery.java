package backend;

import static backend.Backend.on;

/**
 * The discovery tab (data/discovery.json): its content (matches, the guessing and activity prompts, bean exchanges)
 * and the experts page (per lottery kind: experts and their forecasts, and the activities).
 */
public class Discovery implements Backend.Area {
    @Override
    public void routes() {
        on("GET", "/grounder/api/vipc/explorer/v2", r -> Backend.data("discovery").getAsJsonObject().get("explorer"));
        on("GET", "/daren/outer/GetVipc3.action", r -> Backend.data("discovery").getAsJsonObject().get("daren"));
    }
}
