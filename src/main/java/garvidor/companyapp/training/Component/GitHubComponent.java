package garvidor.companyapp.training.Component;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

/**
 * The injection component: each method sets the injected fields of one screen.
 */
public interface GitHubComponent {
    void inject_main(Act_Main act_main);
}
