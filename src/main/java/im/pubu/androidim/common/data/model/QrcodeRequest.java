package im.pubu.androidim.common.data.model;

/**
 * The body of an invite QR code request. args is created with the request, ready to fill.
 */
public class QrcodeRequest {

    private ArgsEntity args = new ArgsEntity();

    public ArgsEntity getArgs() {
        return args;
    }

    public static class ArgsEntity {

        private String teamId;

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
