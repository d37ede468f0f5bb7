// Stand-in for the GetSocial SDK's invite content, not the real library: text, subject and image URL
// set through a builder.
package im.getsocial.sdk.invites;

public class InviteContent {

    private final String text;
    private final String subject;
    private final String imageUrl;

    private InviteContent(Builder builder) {
        this.text = builder.text;
        this.subject = builder.subject;
        this.imageUrl = builder.imageUrl;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String text;
        private String subject;
        private String imageUrl;

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public InviteContent build() {
            return new InviteContent(this);
        }
    }
}
