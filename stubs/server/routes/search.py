"""Stand-in for the server's goods search endpoints: the search page (history and hot words), the keyword search
and clearing the history.

State: state['search_history'] {user id: [{"id", "keyword", "store_id", "crdate", "tstamp", "deleted", "hidden"}]}
(newest first, one entry a keyword, at most 10), state['search_counts'] {keyword: times searched} (seeded from
data.json "hot_search"). Cart rows are state['cart'] (see routes/cart.py); activities as in routes/home.py.

Parameters (form fields; every call needs the token of a login):
    index/searchPage     -> data = {"history": [the user's history], "hotSearch": [{"keyword"}] (the 10 keywords
                            searched most often by all users)}
    index/searchKeyword  keyword, page (from 1, 10 a page) -> data = {"crdate", "tstamp", "list": [goods]} of the
                            goods whose name, brand, code or barcode (inputCode) holds the keyword. A page-1 search
                            goes into the user's history and the counts. Each goods also has "cartNum" (units in the
                            store's cart), "isActivity" ("1" when in a running activity, whose remark is
                            "activity_remark"), "colour" of the monthly sales (red from 50 up), "salecount_7days",
                            "sfzdph", "ph_qty", "returnIntegral".
    index/clearSearch    -> data = null; empties the user's history.
"""
import time

from server import ApiError, require_user, route
from routes.cart import cart_num
from routes.home import running_activities, started_activity

PAGE_SIZE = 10
HISTORY_SIZE = 10
HOT_SIZE = 10


def counts(state):
    if 'search_counts' not in state:
        state['search_counts'] = dict(state.get('hot_search', {}))
    return state['search_counts']


def history(state, user):
    return state.setdefault('search_history', {}).setdefault(user['id'], [])


def remember(state, user, keyword):
    entries = history(state, user)
    entries[:] = [e for e in entries if e['keyword'] != keyword]
    now = str(int(time.time()))
    next_id = max([int(e['id']) for h in state['search_history'].values() for e in h] + [0]) + 1
    entries.insert(0, {'id': str(next_id), 'keyword': keyword, 'store_id': user['store'], 'crdate': now,
                       'tstamp': now, 'deleted': '0', 'hidden': '0'})
    del entries[HISTORY_SIZE:]
    counts(state)[keyword] = counts(state).get(keyword, 0) + 1


def result(state, store, goods, activities):
    row = dict(goods)
    activity = started_activity(goods, activities)
    sales = int(goods.get('salecount') or 0)
    row.update({
        'cartNum': str(cart_num(state, store, goods['id'])),
        'isActivity': '1' if activity else '0',
        'activity_remark': activity['remark'] if activity else '',
        'colour': '#E53935' if sales >= 50 else '#666666',
        'salecount_7days': goods.get('salecount_7days', str(sales // 4)),
        'sfzdph': goods.get('sfzdph', '否'),
        'ph_qty': goods.get('ph_qty', '0'),
        'returnIntegral': goods.get('integral', '0'),
    })
    return row


@route('index', 'searchPage')
def search_page(params, state):
    user = require_user(params, state)
    hot = sorted(counts(state).items(), key=lambda kv: -kv[1])[:HOT_SIZE]
    return 1, 'ok', {'history': history(state, user), 'hotSearch': [{'keyword': k} for k, _ in hot]}


@route('index', 'searchKeyword')
def search_keyword(params, state):
    user = require_user(params, state)
    keyword = params.get('keyword', '').strip()
    if not keyword:
        raise ApiError('搜索内容不能为空')
    page = max(int(params.get('page') or 1), 1)
    if page == 1:
        remember(state, user, keyword)
    found = [g for g in state['goods']
             if any(keyword in g.get(k, '') for k in ('name', 'brand_name', 'code', 'inputCode'))]
    activities = running_activities(state)
    now = int(time.time())
    return 1, 'ok', {'crdate': now, 'tstamp': now,
                     'list': [result(state, user['store'], g, activities)
                              for g in found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]}


@route('index', 'clearSearch')
def clear_search(params, state):
    user = require_user(params, state)
    history(state, user).clear()
    return 1, 'ok', None
