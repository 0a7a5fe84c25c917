/*
 * Process-wide holder through which one screen hands the public news list to another. getInstance
 * creates the single instance on first use, and getPublicNews returns null until setPublicNews has
 * been called.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;

import java.util.List;

/**
 * Holds the public news list for the detail pager.
 */
public class NewModuleContext {

    private static NewModuleContext instance = null;

    private List<ClubPublicNews> publicNews;

    protected NewModuleContext() {
    }

    public static NewModuleContext getInstance() {
        if (instance == null)
            instance = new NewModuleContext();
        return instance;
    }

    public List<ClubPublicNews> getPublicNews() {
        return publicNews;
    }

    public void setPublicNews(List<ClubPublicNews> publicNews) {
        this.publicNews = publicNews;
    }
}
